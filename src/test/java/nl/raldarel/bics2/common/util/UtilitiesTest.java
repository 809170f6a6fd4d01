/*
 * Exercises shared helpers of the common module against small literal inputs: unit and date
 * converters, file, zip and JAXB helpers, and mail, web, version, class and entity helpers. Each
 * test method stands alone. The state they share is the JUnit temporary directory, fresh for every
 * test, and two nested classes that serve as annotated fixtures for the JAXB and web-service
 * lookups.
 */
package nl.raldarel.bics2.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.jws.WebService;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.mail.MailUtils;
import nl.raldarel.bics2.common.type.VersionInfo;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;
import nl.raldarel.bics2.common.util.entity.EntityHelper;
import nl.raldarel.bics2.common.util.io.FileHelper;
import nl.raldarel.bics2.common.util.io.FileZipper;
import nl.raldarel.bics2.common.util.type.ClassHelper;
import nl.raldarel.bics2.common.util.type.DateFormatConverter;
import nl.raldarel.bics2.common.util.type.WeightUnit;
import nl.raldarel.bics2.common.util.xml.JaxbUtil;
import nl.raldarel.bics2.common.util.xml.XmlHelper;
import nl.raldarel.bics2.common.web.AdditionalPath;

import org.hibernate.Session;
import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilitiesTest {

    /**
     * Minimal JAXB root type whose single public field maps to a name child element, so the schema
     * written in filesZipsAndXml accepts exactly this shape and rejects others such as a hull
     * element.
     */
    @XmlRootElement(name = "ship")
    public static final class Ship {
        @XmlElement
        public String name;
    }

    /**
     * Fixture carrying both a service name and an additional path so the web helpers can read each
     * annotation; Ship is the counter-case with neither.
     */
    @WebService(serviceName = "ShipService")
    @AdditionalPath("v2")
    static final class ShipService {
    }

    /**
     * Injected fresh by JUnit for every test, so fixed file names such as tree or ship.xsd never
     * clash between tests.
     */
    @TempDir
    Path dir;

    @Test
    @SuppressWarnings("removal")
    void unitsAndDates() {
        // One foot is twelve inches; the tiny tolerance only absorbs floating point error from the
        // conversion factors.
        assertEquals(12.0, DistanceUnitConverter.convert(1, EDistanceUnit.FT, EDistanceUnit.IN), 1e-9);
        // A kilometre is about 1093.6133 yards, so a looser 1e-4 tolerance is used where the
        // factor is not exact.
        assertEquals(1093.6133, DistanceUnitConverter.convert(1, EDistanceUnit.KM, EDistanceUnit.YD), 1e-4);
        assertEquals(250.0, DistanceUnitConverter.convert(2.5, EDistanceUnit.M, EDistanceUnit.CM), 1e-9);
        // Parsing ignores case, so Km resolves to KM, while an unknown unit makes canParse false
        // and fromText throw.
        assertEquals(EDistanceUnit.KM, EDistanceUnit.fromText("Km"));
        assertFalse(EDistanceUnit.canParse("mile"));
        assertThrows(IllegalArgumentException.class, () -> EDistanceUnit.fromText("mile"));

        // Weight conversions are integral and truncate: 2500 kg gives 2 tonnes rather than 2.5,
        // and 1500 g gives 1 kg.
        assertEquals(2, WeightUnit.KILOGRAMS.toTonnes(2500));
        assertEquals(3_000_000, WeightUnit.TONNES.toGrams(3));
        // A tenth of Long.MAX_VALUE times a million would overflow a long, so the result is
        // expected to be clamped at Long.MAX_VALUE rather than wrapped.
        assertEquals(Long.MAX_VALUE, WeightUnit.TONNES.toGrams(Long.MAX_VALUE / 10));
        assertEquals(1, WeightUnit.GRAMS.toKilograms(1500));

        // The Joda value is built in the default zone, yet the converted value must be in the CET
        // zone and still denote the same instant in millis.
        DateTime joda = new DateTime(2026, 7, 1, 14, 30);
        ZonedDateTime zoned = DateFormatConverter.toJavaTime(joda);
        assertEquals("CET", zoned.getZone().getId());
        assertEquals(joda.getMillis(), DateFormatConverter.fromJavaTime(zoned).getMillis());
        assertEquals(java.time.LocalDate.of(2026, 7, 1), DateFormatConverter.toJavaLocalDate(new org.joda.time.LocalDate(2026, 7, 1)));
        assertEquals(new org.joda.time.LocalDate(2026, 7, 1), DateFormatConverter.toJodaLocalDate(java.time.LocalDate.of(2026, 7, 1)));
        // A null Joda value converts to null rather than throwing; the cast selects the DateTime
        // overload.
        assertNull(DateFormatConverter.toJavaTime((DateTime) null));
        // A round trip through the XML calendar type must keep the instant to the millisecond.
        assertEquals(joda.getMillis(), XmlHelper.fromXmlCalendar(XmlHelper.toXmlCalendar(joda)).getMillis());
    }

    @Test
    void filesZipsAndXml() throws Exception {
        // Builds tree with b.txt at its top and a.txt inside sub, so the archive must hold entry
        // names relative to tree, including the subfolder prefix.
        Path tree = Files.createDirectories(dir.resolve("tree/sub"));
        Files.writeString(tree.resolve("a.txt"), "A");
        Files.writeString(dir.resolve("tree/b.txt"), "B");

        Path zip = dir.resolve("tree.zip");
        new FileZipper().zipFolder(dir.resolve("tree").toFile(), zip.toString());
        // A TreeMap sorts entries by name, so the toString comparison does not depend on the order
        // in which the zipper writes them.
        TreeMap<String, String> entries = new TreeMap<>();
        try (ZipFile zipFile = new ZipFile(zip.toFile())) {
            for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
                entries.put(entry.getName(), new String(zipFile.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // Only file entries are expected: no entry for tree itself and no bare directory entry for
        // sub.
        assertEquals("{b.txt=B, sub/a.txt=A}", entries.toString());

        // deleteDir rejects a regular file with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> FileHelper.deleteDir(zip));
        // emptyDir removes the contents but keeps the directory itself, as the next two checks
        // confirm.
        assertTrue(FileHelper.emptyDir(dir.resolve("tree")));
        assertTrue(Files.isDirectory(dir.resolve("tree")));
        assertEquals(0, dir.resolve("tree").toFile().list().length);
        assertTrue(FileHelper.deleteDir(dir.resolve("tree")));
        assertFalse(Files.exists(dir.resolve("tree")));
        // Deleting an already missing directory still reports success, whereas emptying a missing
        // one throws.
        assertTrue(FileHelper.deleteDir(dir.resolve("tree")));
        assertThrows(IllegalArgumentException.class, () -> FileHelper.emptyDir(dir.resolve("tree")));
        // The x/.. segment is resolved to the canonical temp directory path even though x does not
        // exist.
        assertEquals(dir.toFile().getCanonicalPath(), FileHelper.getFullName(new File(dir.toFile(), "x/..")));

        // One unmarshaller is reused, first without a schema and then with one attached, so only
        // the later calls validate.
        Unmarshaller unmarshaller = JAXBContext.newInstance(Ship.class).createUnmarshaller();
        assertEquals("Aurora", JaxbUtil.unmarshal(new StringReader("<ship><name>Aurora</name></ship>"), unmarshaller, Ship.class).name);
        Path xsd = dir.resolve("ship.xsd");
        Files.writeString(xsd, "<xs:schema xmlns:xs=\"http://www.w3.org/2001/XMLSchema\"><xs:element name=\"ship\"><xs:complexType>"
                + "<xs:sequence><xs:element name=\"name\" type=\"xs:string\"/></xs:sequence></xs:complexType></xs:element></xs:schema>");
        // With the schema attached, reading from a file stream still works, but an unknown hull
        // element is rejected and the error message names it.
        unmarshaller.setSchema(JaxbUtil.createXsdSchema(xsd.toUri().toURL()));
        assertEquals("Aurora", JaxbUtil.unmarshal(Files.newInputStream(writeXml("<ship><name>Aurora</name></ship>")), unmarshaller, Ship.class).name);
        JAXBException invalid = assertThrows(JAXBException.class,
                () -> JaxbUtil.unmarshal(new StringReader("<ship><hull>x</hull></ship>"), unmarshaller, Ship.class));
        assertTrue(invalid.getMessage().contains("hull"), invalid.getMessage());
        // Overwriting the schema file with malformed XML makes schema creation fail with a
        // JAXBException.
        Files.writeString(xsd, "<not-a-schema");
        assertThrows(JAXBException.class, () -> JaxbUtil.createXsdSchema(xsd.toUri().toURL()));
    }

    /**
     * Writes into the temp directory and returns the written path, which the caller opens as a
     * stream.
     */
    private Path writeXml(String xml) throws Exception {
        return Files.writeString(dir.resolve("ship.xml"), xml);
    }

    @Test
    void smallHelpers() {
        // A multi-label domain passes, while a single-label host, a missing at-sign and illegal
        // domain characters all fail.
        assertTrue(MailUtils.isValidEmailAddress("captain@rederij.example.nl"));
        assertFalse(MailUtils.isValidEmailAddress("captain@localhost"));
        assertFalse(MailUtils.isValidEmailAddress("captain"));
        assertFalse(MailUtils.isValidEmailAddress("captain@bad_domain!.nl"));
        // With several at-signs the domain is the part after the last one; input without any
        // at-sign throws.
        assertEquals("rederij.nl", MailUtils.getDomain("a@b@rederij.nl"));
        assertThrows(IllegalArgumentException.class, () -> MailUtils.getDomain("captain"));

        // Slashes at the join are collapsed and a trailing one dropped; a null suffix returns the
        // base unchanged.
        assertEquals("/api/v1", WebHelper.getPath("/api/", "v1/"));
        assertEquals("/api", WebHelper.getPath("/api", null));
        // The name comes from the WebService annotation; Ship has none, so the name lookup throws
        // NullPointerException while the path lookup returns null.
        assertEquals("ShipService", WebHelper.getValidWebServiceName(ShipService.class));
        assertEquals("v2", WebHelper.getAdditionalPathValue(ShipService.class));
        assertNull(WebHelper.getAdditionalPathValue(Ship.class));
        assertThrows(NullPointerException.class, () -> WebHelper.getValidWebServiceName(Ship.class));

        // The short release number keeps only the first three parts, dropping the build number and
        // qualifier; toString prefixes Versie and appends the date argument.
        VersionInfo version = VersionInfo.getVersionInfo("2.4.1.17-SNAPSHOT", "2026-12-01");
        assertEquals("2.4.1", version.getShortReleaseNr());
        assertEquals(List.of("2", "4", "1"), version.getReleaseParts());
        assertEquals("Versie: 2.4.1.17-SNAPSHOT 2026-12-01", version.toString());
        // Given a class, the release number is read for the library that contains it, which ties
        // this check to the Hibernate jar on the test classpath.
        assertEquals("5.6.15.Final", VersionInfo.getVersionInfo(Session.class).getReleaseNr());

        // The relative path is the package with dots turned into slashes plus a trailing slash;
        // the parent name drops the last package segment.
        assertEquals("nl/raldarel/bics2/common/util/", ClassHelper.getRelativePath(UtilitiesTest.class));
        assertEquals("nl.raldarel.bics2.common", ClassHelper.getParentName(UtilitiesTest.class.getPackage()));
        // A leading slash resolves from the classpath root, so this needs hibernate.cfg.xml among
        // the test resources; a name that does not resolve throws.
        assertTrue(ClassHelper.getResourcePath(UtilitiesTest.class, "/hibernate.cfg.xml").isFile());
        assertThrows(IllegalArgumentException.class, () -> ClassHelper.getResourcePath(UtilitiesTest.class, "missing.xml"));

        // The field is found by its annotation; Provider has no field carrying the other
        // annotation, so that lookup throws.
        assertEquals("providerId", EntityHelper.getFieldNameForAnnotation(Provider.class, DBDomainKey.class));
        assertThrows(IllegalArgumentException.class, () -> EntityHelper.getFieldNameForAnnotation(Provider.class, DBOriginalSssName.class));
    }
}
