/*
 * Tests the configuration framework: how group classes are scanned and looked up, how each value
 * type is encoded and decoded, how passwords are stored, and the validity rules of several config
 * groups. The first test resets the definition cache before scanning, so it does not depend on
 * what earlier tests loaded.
 */
package nl.raldarel.bics2.common.access.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nl.raldarel.bics2.common.access.comm.EAccountType;
import nl.raldarel.bics2.common.access.comm.GlobalMessageConfig;
import nl.raldarel.bics2.common.access.comm.HomeAccountConfig;
import nl.raldarel.bics2.common.access.comm.LocalRecipientsConfig;
import nl.raldarel.bics2.common.access.comm.LocalRecipientsConfigEntry;
import nl.raldarel.bics2.common.access.comm.ServerAddress;
import nl.raldarel.bics2.common.access.config.type.ConfigDefinition;
import nl.raldarel.bics2.common.access.config.type.EConfigValueType;
import nl.raldarel.bics2.common.access.config.type.IConfig;
import nl.raldarel.bics2.common.access.config.type.IGlobalConfig;
import nl.raldarel.bics2.common.access.config.type.IGroupConfig;
import nl.raldarel.bics2.common.access.config.type.ILocalConfig;
import nl.raldarel.bics2.common.access.config.type.Password;
import nl.raldarel.bics2.common.component.config.ServicesGlobalConfig;
import nl.raldarel.bics2.common.config.VesselTypeConfig;
import nl.raldarel.bics2.common.config.VesselTypeConfigEntry;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.entity.message.EMessageType;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.junit.jupiter.api.Test;

class ConfigTest {

    /** A config class without a default for its field. */
    static final class NoDefaultConfig implements IConfig {
        /**
         * Declared without an initializer, so lookup must reject the class for lacking a default.
         */
        @SuppressWarnings("unused")
        private String name;
    }

    /** A config class with a final field. */
    static final class FinalFieldConfig implements IConfig {
        /**
         * The final modifier alone makes lookup reject this class.
         */
        @SuppressWarnings("unused")
        private final String name = "";
    }

    @Test
    void definitionsAreFoundLookedUpCreatedAndCopied() {
        // Clearing before init makes the scan under the given package prefix start from an empty
        // cache.
        ConfigDefinition.clearCache();
        ConfigDefinition.initCache("nl.raldarel.bics2");
        List<Class<IGroupConfig>> groups = ConfigDefinition.findClassesOf(IGroupConfig.class);
        // containsAll lets other group classes exist besides these five.
        assertTrue(groups.containsAll(List.of(HomeAccountConfig.class, GlobalMessageConfig.class, LocalRecipientsConfig.class,
                VesselTypeConfig.class, ServicesGlobalConfig.class)), groups.toString());

        ConfigDefinition<HomeAccountConfig> home = ConfigDefinition.lookup(HomeAccountConfig.class);
        assertEquals("cl_home_account", home.getGroupId());
        assertSame(ILocalConfig.class, home.getGroupType());
        // A group can also be found by its interface and group id; asking for a local group's id
        // among the global groups throws.
        assertSame(ServicesGlobalConfig.class, ConfigDefinition.lookup(IGlobalConfig.class, "webservice").getNativeClass());
        assertThrows(IllegalArgumentException.class, () -> ConfigDefinition.lookup(IGlobalConfig.class, "cl_home_account"));
        assertEquals("cl_message", ConfigDefinition.getGroupId(new GlobalMessageConfig()));

        // A new instance carries the field defaults: an empty user name and the WEBSERVICE account
        // type.
        HomeAccountConfig config = home.newInstance();
        assertEquals("", config.getUsername());
        assertEquals(EAccountType.WEBSERVICE, config.getAccountType());
        config.setSmtpServer(new ServerAddress("smtp.local", 25));
        config.setPassword("geheim");
        HomeAccountConfig copy = ConfigDefinition.deepCopy(config);
        // The deep copy gives nested configs their own instances while keeping their values,
        // including the password text.
        assertNotSame(config.getSmtpServer(), copy.getSmtpServer());
        assertEquals("smtp.local", copy.getSmtpServer().getHost());
        assertEquals("geheim", copy.getPassword());
        assertNotSame(config.getSenderConfig(), copy.getSenderConfig());

        // The messages are checked so that each failure names the offending field or rule, not
        // just any invalid class.
        IllegalArgumentException noDefault = assertThrows(IllegalArgumentException.class, () -> ConfigDefinition.lookup(NoDefaultConfig.class));
        assertTrue(noDefault.getMessage().contains("field 'name' has no default"), noDefault.getMessage());
        IllegalArgumentException finalField = assertThrows(IllegalArgumentException.class, () -> ConfigDefinition.lookup(FinalFieldConfig.class));
        assertTrue(finalField.getMessage().contains("may not be final"), finalField.getMessage());
    }

    @Test
    void everyValueTypeIsEncodedAndDecoded() {
        // LinkedHashMap keeps insertion order, so the types are tested in the listed order; keys
        // of different classes never collide.
        Map<Object, EConfigValueType> values = new LinkedHashMap<>();
        values.put(true, EConfigValueType.BOOLEAN);
        values.put(2.5, EConfigValueType.DOUBLE);
        values.put(42, EConfigValueType.INT);
        values.put("text", EConfigValueType.STRING);
        values.put(Duration.standardMinutes(5), EConfigValueType.JODA_DURATION);
        values.put(ELanguage.NL, EConfigValueType.ENUMERATION);
        values.put(new DateTime(2026, 1, 2, 3, 4, 5, DateTimeZone.UTC), EConfigValueType.DATETIME);
        values.put(ZonedDateTime.parse("2026-01-02T03:04:05+01:00[Europe/Amsterdam]"), EConfigValueType.ZONED_DATE_TIME);
        values.put(java.time.Duration.ofSeconds(90), EConfigValueType.DURATION);
        for (Map.Entry<Object, EConfigValueType> entry : values.entrySet()) {
            Object value = entry.getKey();
            // Each value's runtime class must map to the expected type, and encoding then decoding
            // must give an equal value back.
            EConfigValueType type = EConfigValueType.fromValueClass(value.getClass());
            assertEquals(entry.getValue(), type);
            Object decoded = type.decode(type.encode(value), value.getClass());
            if (value instanceof DateTime) {
                // Joda's equals also compares chronology and zone, so isEqual is used to compare
                // only the instant.
                assertTrue(((DateTime) value).isEqual((DateTime) decoded));
            } else {
                assertEquals(value, decoded);
            }
        }
        // Primitive classes map like their wrappers, config classes to CONFIG, lists to
        // COLLECTION, and an unsupported class to null.
        assertSame(EConfigValueType.BOOLEAN, EConfigValueType.fromValueClass(boolean.class));
        assertSame(EConfigValueType.INT, EConfigValueType.fromValueClass(int.class));
        assertSame(EConfigValueType.CONFIG, EConfigValueType.fromValueClass(ServerAddress.class));
        assertSame(EConfigValueType.COLLECTION, EConfigValueType.fromValueClass(ArrayList.class));
        assertNull(EConfigValueType.fromValueClass(Object.class));
        // An unknown constant name cannot be decoded, and a whole config object cannot be decoded
        // from one string.
        assertThrows(IllegalArgumentException.class, () -> EConfigValueType.ENUMERATION.decode("XX", ELanguage.class));
        assertThrows(UnsupportedOperationException.class, () -> EConfigValueType.CONFIG.decode("", ServerAddress.class));
    }

    @Test
    void passwordsAreStoredEncrypted() {
        Password password = Password.fromPlainText("geheim");
        // The stored cypher text must differ from the plain text.
        assertNotEquals("geheim", password.getCypherText());
        assertSame(EConfigValueType.PASSWORD, EConfigValueType.fromValueClass(Password.class));
        // Encoding then decoding as the PASSWORD type restores the plain text.
        Password decoded = (Password) EConfigValueType.PASSWORD.decode(EConfigValueType.PASSWORD.encode(password), Password.class);
        assertEquals("geheim", decoded.getPlainText());
        // An empty password stays empty in both forms rather than producing cypher text.
        assertEquals("", Password.fromPlainText("").getCypherText());
        assertEquals("", Password.empty().getPlainText());
    }

    @Test
    void configGroupRules() {
        HomeAccountConfig home = new HomeAccountConfig();
        // A fresh config has no email address or SMTP server, yet its retrieval server counts as
        // valid while the account type is the default WEBSERVICE.
        assertFalse(home.hasValidEmailAddress());
        assertFalse(home.hasValidSmtpServer());
        assertTrue(home.hasValidRetrievalServer());
        home.getSenderConfig().setEmailAddress("ship@example.org");
        assertTrue(home.hasValidEmailAddress());
        home.setAccountType(EAccountType.MAIL);
        // Switching to MAIL makes a POP3 server required for retrieval.
        assertFalse(home.hasValidRetrievalServer());
        home.setPop3Server(new ServerAddress("pop.local", 110));
        assertTrue(home.hasValidRetrievalServer());
        home.setSmtpServer(new ServerAddress("smtp.local", 70000));
        // Port 70000 exceeds 65535, so this SMTP server is invalid even though a host is given.
        assertFalse(home.hasValidSmtpServer());

        LocalRecipientsConfig recipients = new LocalRecipientsConfig();
        LocalRecipientsConfigEntry entry = new LocalRecipientsConfigEntry();
        entry.setEmailAddress("copy@example.org");
        recipients.setRecipients(EMessageType.PAXLST, List.of(entry));
        // Recipients are kept per message type: a type that was set returns its list, an allowed
        // but unset type returns an empty list, and ERIRSP is refused with an exception.
        assertEquals(List.of(entry), recipients.findRecipients(EMessageType.PAXLST));
        assertTrue(recipients.findRecipients(EMessageType.ERINOT).isEmpty());
        assertThrows(IllegalArgumentException.class, () -> recipients.findRecipients(EMessageType.ERIRSP));

        VesselTypeConfigEntry pushTow = new VesselTypeConfigEntry.Builder("8210", 2, 1).convoy(true).build();
        VesselTypeConfigEntry freighter = new VesselTypeConfigEntry.Builder("8010", 1, 1).build();
        VesselTypeConfig vesselTypes = new VesselTypeConfig(List.of(pushTow, freighter));
        // Lookup by code finds the plain freighter entry and returns null for an unknown code.
        assertSame(freighter, vesselTypes.findConvoyConfigEntry("8010"));
        assertNull(vesselTypes.findConvoyConfigEntry("9999"));
        // allConvoyAttributes holds only the entry built with convoy(true).
        assertEquals(List.of(pushTow), List.copyOf(vesselTypes.allConvoyAttributes()));
        // Passing the same entry twice makes the constructor throw.
        assertThrows(IllegalArgumentException.class, () -> new VesselTypeConfig(List.of(freighter, freighter)));
    }
}
