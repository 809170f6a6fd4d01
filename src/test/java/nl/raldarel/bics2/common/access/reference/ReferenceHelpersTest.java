/*
 * Tests for reference-data helpers. A refresher replaces erased entity references on a hull with
 * current records looked up by domain key, and reports any reference it cannot replace as a
 * validation error. The other checks cover container-type codes, voyage numbers, role names, CSV
 * import messages, update message keys, and rebuilding an RSA key pair from its stored encoded
 * bytes.
 */
package nl.raldarel.bics2.common.access.reference;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Map;
import java.util.Set;

import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.ValidationException;
import nl.raldarel.bics2.common.access.revision.ApplicUpdateVersion;
import nl.raldarel.bics2.common.entity.DomainEntity;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.compound.DefaultVoyageNumber;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.entity.hermesauth.KeyPairEntry;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.refdata.Country;

import org.junit.jupiter.api.Test;

class ReferenceHelpersTest {

    @Test
    void erasedReferencesAreReplacedOrReported() throws Exception {
        // The erased owner and the live owner share domain key "A1", so the accessor can map one
        // to the other. The erased country gets no key and has no current record.
        Address erasedOwner = new Address(true, null);
        erasedOwner.setDomainKey("A1");
        Address currentOwner = new Address(false, null);
        currentOwner.setDomainKey("A1");
        Country erasedCountry = new Country(true, null);
        Hull hull = new Hull(false, null);
        hull.setOwnerAddress(erasedOwner);
        hull.setNationality(erasedCountry);

        // The accessor returns the live owner only for an Address with key "A1". Every other
        // lookup yields null, and the erased reference stays on the hull.
        ReferenceDataRefresher refresher = new ReferenceDataRefresher(new ReferenceDataRefresher.ICurrentRecordAccessor() {
            @Override
            public <T extends DomainEntity> T findCurrentRecord(Class<T> type, String domainKey) {
                return type == Address.class && "A1".equals(domainKey) ? type.cast(currentOwner) : null;
            }
        });
        refresher.refresh(hull);
        assertSame(currentOwner, hull.getOwnerAddress());
        assertSame(erasedCountry, hull.getNationality());
        // Validation fails only because the nationality is still erased, and the message names the
        // field as "Hull.nationality".
        ValidationException failure = assertThrows(ValidationException.class, () -> refresher.getRefreshResult().validate());
        assertSame(EAMError.ERASED_REF_DATA, failure.getError());
        assertTrue(failure.getMessage().contains("Hull.nationality"), failure.getMessage());

        // A fresh hull has no references set, so validating the result must not throw, even with a
        // null accessor.
        ReferenceDataRefresher clean = new ReferenceDataRefresher(null);
        clean.refresh(new Hull(false, null));
        clean.getRefreshResult().validate();
    }

    @Test
    void smallReferenceHelpers() throws Exception {
        // "45T0" counts as a tank, while "45G0" and the three-character "45T" do not.
        assertTrue(ContainerTypeLogic.isTankContainer("45T0"));
        assertFalse(ContainerTypeLogic.isTankContainer("45G0"));
        assertFalse(ContainerTypeLogic.isTankContainer("45T"));
        // The same container number gives opposite results depending only on its first character,
        // "1" or "2".
        assertTrue(ContainerTypeLogic.isSmallerThan20Ft("1AAU1234567"));
        assertFalse(ContainerTypeLogic.isSmallerThan20Ft("2AAU1234567"));
        assertEquals("12345", DefaultVoyageNumber.create(12345));
        // Passing the same authorization twice yields one role name, because the result is a set.
        assertEquals(Set.of("AR_SEND_ERINOT"), EAuthorization.getRoleNames(EAuthorization.AR_SEND_ERINOT, EAuthorization.AR_SEND_ERINOT));
        // The message is "Line n: " followed by either the given text or the cause's message.
        assertEquals("Line 12: bad value", new CsvImportException(12, "bad value").getMessage());
        assertEquals("Line 3: cause", new CsvImportException(3, new IllegalStateException("cause")).getMessage());
        // The two versions differ in their change-log map and boolean flag, and the message key
        // follows from them.
        assertEquals("AppUpdater.Notification.Description", new ApplicUpdateVersion("2.1", Map.of(ELanguage.NL, "log"), null, true).getMessageKey());
        assertEquals("Dialog.Update.MandatoryUpdate", new ApplicUpdateVersion("2.1", Map.of(), null, false).getMessageKey());

        // A real 2048-bit RSA pair is stored as encoded bytes. getKeyPair must rebuild it so the
        // public key compares equal and the private key has the same encoding.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        KeyPairEntry entry = new KeyPairEntry();
        entry.setKeyAlgorithm("RSA");
        entry.setKeyLength(2048);
        entry.setPrivateKey(pair.getPrivate().getEncoded());
        entry.setPublicKey(pair.getPublic().getEncoded());
        KeyPair read = entry.getKeyPair();
        assertEquals(pair.getPublic(), read.getPublic());
        assertArrayEquals(pair.getPrivate().getEncoded(), read.getPrivate().getEncoded());
    }
}
