/*
 * Tests entity mapping and value objects against a fresh test database. Data is written in one
 * TestDatabase.run call and checked in a separate call, so each assertion reads what was stored.
 * The checks cover provider fields that a reporting point reads through its provider id, hull id
 * padding and validation, copying of a hull, conversion between enum sets and comma-separated
 * strings, dangerous-good match kinds, and users with groups and event logs with error codes.
 */
package nl.raldarel.bics2.common.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.ImmutableSet;

import java.util.HashSet;
import java.util.Set;

import nl.raldarel.bics2.common.EAMError;
import nl.raldarel.bics2.common.TestDatabase;
import nl.raldarel.bics2.common.entity.config.EAuthorization;
import nl.raldarel.bics2.common.entity.personal.EFuelType;
import nl.raldarel.bics2.common.entity.personal.EHullCode;
import nl.raldarel.bics2.common.entity.personal.Hull;
import nl.raldarel.bics2.common.entity.personal.HullUid;
import nl.raldarel.bics2.common.entity.personal.PersonalStringUtil;
import nl.raldarel.bics2.common.entity.refdata.DangerousGoodMatch;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EntitiesTest {

    /**
     * Each test instance starts its own database, which the after-each method stops.
     */
    private final Bics2Hibernate hibernate = TestDatabase.start();

    @AfterEach
    void stop() {
        hibernate.stop();
    }

    @Test
    void reportingPointReadsItsProviderThroughTheFormulas() {
        // The provider and the reporting point are linked only by the id string "NL-RWS"; no
        // object reference is set between them.
        TestDatabase.run(hibernate, tx -> {
            Provider provider = new Provider(false, null);
            provider.setProviderId("NL-RWS");
            provider.setName("Rijkswaterstaat");
            provider.setErinotMsgVersion("2.0");
            provider.setPaxlstMsgVersion("1.1");
            tx.getHibernateSession().save(provider);
            ReportingPoint point = new ReportingPoint(false, null);
            point.setTrafficCenterId("RP01");
            point.setProviderId("NL-RWS");
            tx.getHibernateSession().save(point);
        });
        TestDatabase.run(hibernate, tx -> {
            // The reloaded point returns the provider's name and message versions, although none
            // of them were set on the point.
            ReportingPoint point = tx.getHibernateSession().createQuery("from ReportingPoint", ReportingPoint.class).getSingleResult();
            assertEquals("Rijkswaterstaat", point.getProviderName());
            assertEquals("2.0", point.getProviderErinotMsgVersion());
            assertEquals("1.1", point.getProviderPaxlstMsgVersion());
        });
    }

    @Test
    void hullIdentityCopyAndEnumLists() {
        // The IMO number "12345" is left-padded with zeros to seven digits, and padded and
        // unpadded input give equal ids.
        HullUid known = HullUid.newKnown(EHullCode.IMO, "12345");
        assertEquals("0012345", known.getIdNr());
        assertEquals("IMO:0012345", known.toString());
        assertEquals(known, HullUid.newKnown(EHullCode.IMO, "0012345"));
        assertTrue(HullUid.newUnknown("Aurora").isUnknown());
        // A non-digit ENI number, an eight-digit IMO number and an empty unknown name are all
        // rejected.
        assertThrows(IllegalArgumentException.class, () -> HullUid.newKnown(EHullCode.ENI, "12a"));
        assertThrows(IllegalArgumentException.class, () -> HullUid.newKnown(EHullCode.IMO, "12345678"));
        assertThrows(IllegalArgumentException.class, () -> HullUid.newUnknown(""));

        Hull source = new Hull(false, null);
        source.setHullUid(known);
        source.setName("Aurora");
        source.setFuelType(EFuelType.LNG);
        Location place = new Location(false, null);
        place.setSrsCode("NLRTM00000001");
        place.setNameLocal("Rotterdam");
        source.setPlaceOfRegistration(place);
        // The JSON value for the place of registration is the location's SRS code, not its local
        // name.
        assertEquals("NLRTM00000001", source.getJsonPlaceOfRegistration());
        Hull copy = new Hull(false, null);
        copy.copyFrom(source);
        // After copyFrom, the copy's external key joins the hull code and padded number with no
        // separator, and its content matches the source.
        assertEquals("IMO0012345", copy.getExternalKey());
        assertTrue(copy.equalsOnContent(source));

        // Set.of has no fixed iteration order, yet the string is always "LNG,DIESEL". An empty
        // string parses to the given default, and an empty set gives null.
        assertEquals("LNG,DIESEL", PersonalStringUtil.createCommaSeparatedStringFromEnumList(Set.of(EFuelType.DIESEL, EFuelType.LNG)));
        assertEquals(ImmutableSet.of(EFuelType.LNG, EFuelType.DIESEL),
                PersonalStringUtil.getEnumListFromCommaSeparatedString(EFuelType.class, "DIESEL,LNG", null));
        assertEquals(ImmutableSet.of(EFuelType.NONE), PersonalStringUtil.getEnumListFromCommaSeparatedString(EFuelType.class, "", EFuelType.NONE));
        assertNull(PersonalStringUtil.createCommaSeparatedStringFromEnumList(Set.<EFuelType>of()));

        // Matches with the same number, class and group still differ when one is ADN and the other
        // IMO.
        DangerousGoodMatch adn = DangerousGoodMatch.newAdn("1203", "3", null, "II");
        assertTrue(adn.isAdnMatch() && !adn.isImoMatch());
        assertTrue(DangerousGoodMatch.newImo("1203", "3", "II").isImoMatch());
        assertNotEquals(adn, DangerousGoodMatch.newImo("1203", "3", "II"));
    }

    @Test
    void usersWithGroupsAndEventLogsWithErrorsAreStored() {
        TestDatabase.run(hibernate, tx -> {
            LocalUser user = new LocalUser("bob");
            user.setPassword("hash", "salt", "SHA-256");
            // The group holds two authorizations and is stored with the user through persist.
            user.setUserGroups(new HashSet<>(Set.of(new UserGroup("operators", EAuthorization.AR_SEND_ERINOT, EAuthorization.AR_MAINTAIN_VOYAGE))));
            tx.getHibernateSession().persist(user);
            EventLog log = new EventLog("voyage refused");
            // An error code is stored on one log, and the second log, saved without one, must read
            // back null.
            log.setInternalErrorMessage(EAMError.INVALID_FILE_ID);
            tx.getHibernateSession().save(log);
            tx.getHibernateSession().save(new EventLog("no error"));
        });
        TestDatabase.run(hibernate, tx -> {
            LocalUser user = tx.getHibernateSession().createQuery("from LocalUser", LocalUser.class).getSingleResult();
            UserGroup group = user.getUserGroups().iterator().next();
            assertEquals("operators", group.getName());
            assertEquals(ImmutableSet.of(EAuthorization.AR_SEND_ERINOT, EAuthorization.AR_MAINTAIN_VOYAGE), group.getAuthorizations());
            // The two logs are told apart by an HQL filter on their message text.
            EventLog log = tx.getHibernateSession().createQuery("from EventLog where message = 'voyage refused'", EventLog.class).getSingleResult();
            assertEquals(EAMError.INVALID_FILE_ID, log.getInternalErrorMessage());
            assertNull(tx.getHibernateSession().createQuery("from EventLog where message = 'no error'", EventLog.class)
                    .getSingleResult().getInternalErrorMessage());
        });
    }
}
