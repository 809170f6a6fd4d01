/*
 * JPA entity for one dangerous good reference entry, keyed by its ADNR code and also indexed by UN
 * number, each index combined with the erased and pending columns. It stores classification codes,
 * per-language synonyms, cone and flag codes, labels and weight limits held in kilograms, each
 * exposed through a plain getter and setter with no validation. Four methods derive answers from
 * the stored fields. getSynonym picks a synonym by language, hasADN and hasIMO report whether the
 * classification fields are filled, and isApplicableFor tests whether warnId contains a vessel
 * type's ADN table code.
 */
package nl.raldarel.bics2.common.entity.refdata;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.access.reference.EVesselType;
import nl.raldarel.bics2.common.conecalc.api.ICCDangerousGood;
import nl.raldarel.bics2.common.entity.ELanguage;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;
import nl.raldarel.bics2.common.type.annotation.database.DBOriginalSssName;

import org.joda.time.DateTime;

@Entity
@Table(name = "dangerous_good", indexes = {
		@Index(name = "IDX_DANGEROUS_GOOD", columnList = "adnrCode, erased, pending"),
		@Index(name = "IDX_DANGEROUS_GOOD_VN_NR", columnList = "vn_nr, erased, pending")
})
public final class DangerousGood extends TranslatableReferenceEntry implements IGood, ICCDangerousGood {
	// Column lengths: the domain key column and the old reference code both allow 7 characters,
	// and the UN number column allows 4.
	private static final int MAX_ADNRCODE_LEN = 7;
	private static final int MAX_REFCODEOLD_LEN = 7;
	private static final int MAX_UNNR_LEN = 4;

	@Column(length = MAX_ADNRCODE_LEN, nullable = false)
	@DBDomainKey
	private String adnrCode;

	@Column(length = MAX_REFCODEOLD_LEN)
	private String refCodeOld;

	// The Java field unNr maps to the column vn_nr, which is the name the second table index
	// refers to.
	@Column(length = MAX_UNNR_LEN, nullable = false, name = "vn_nr")
	private String unNr;

	// One synonym column per language; getSynonym chooses among them.
	@Column(length = 512)
	private String synonymLocal;

	@Column(length = 512)
	private String synonymNl;

	@Column(length = 512)
	private String synonymDe;

	@Column(length = 512)
	private String synonymEn;

	@Column(length = 512)
	private String synonymFr;

	// adnrClass is required in the table but adnrClassif is optional; hasADN is true only when
	// both are set.
	@Column(length = 5, nullable = false)
	private String adnrClass;

	@Column(length = 5)
	private String adnrClassif;

	@Column(length = 5)
	private String imoClass;

	@Column(length = 5)
	private String packingGrp;

	@Column(length = 10)
	private String hsCode;

	@Column(length = 6)
	private String nstCode;

	// Cone, flag, warning and label codes are short strings stored as given; nothing in this class
	// interprets their values.
	@Column(length = 1)
	private String conesBulk;
	@Column(length = 1)
	@DBOriginalSssName("conesTank")
	private String conesTanker;
	@Column(length = 1)
	@DBOriginalSssName("conesCont")
	private String conesContainer;

	@Column(length = 1)
	private String flagsBulk;
	@Column(length = 1)
	private String flagsTanker;

	@Column(length = 7)
	private String warnCard;
	@Column(length = 7)
	private String warnId;

	@Column(length = 5)
	private String label1;
	@Column(length = 5)
	private String label2;
	@Column(length = 5)
	private String label3;

	@Column(length = 5)
	private String label4;

	// The weight limits below are primitive longs without @Column, so JPA maps them with default
	// column settings. They start at 0 rather than null, which means a limit of 0 cannot be told
	// apart from one that was never set.
	@Column(length = 1)
	@DBOriginalSssName("MaxWCI")
	private String maxWeightCodeInlBulkCont;

	/**
	 * Stored in Kilogram!
	 */
	@DBOriginalSssName("MaxWeightInlBC")
	private long maxWeightInlBulkContKg;

	@Column(length = 1)
	@DBOriginalSssName("signalCIC")
	private String signalCodeInlCont;

	/**
	 * Stored in Kilogram!
	 */
	@DBOriginalSssName("MinWeightInlC")
	private long minWeightInlContKg;

	@Column(length = 1)
	@DBOriginalSssName("signalInlE")
	private String signalCodeInlEx;

	/**
	 * Stored in Kilogram!
	 */
	@DBOriginalSssName("MinWeightInlE")
	private long minWeightInlExKg;

	@Column(length = 1)
	@DBOriginalSssName("signalCSB")
	private String signalCodeSeaBulk;

	/**
	 * Stored in Kilogram!
	 */
	@DBOriginalSssName("MinWeightSB")
	private long minWeightSeaBulkKg;

	// Property columns are plain text; floater is stored as a string of up to 5 characters, not as
	// a boolean.
	@Column(length = 15)
	private String aquaticToxicity;

	@Column(length = 10)
	private String chemicalStability;

	@Column(length = 10)
	private String cmrProperties;

	@Column(length = 5)
	private String floater;

	// Reachable only by reflection, for example by the persistence provider when it loads rows;
	// application code uses the public constructor.
	@SuppressWarnings("unused")
	private DangerousGood() {
		super();
	}

	// Passes the erased state and last-modified time to the reference-entry superclass. Every
	// column field starts as null or 0 until its setter is called.
	public DangerousGood(final boolean isErased, final DateTime lastModified) {
		super(isErased, lastModified);
	}

	// The ADNR code is the domain key, matching the field marked @DBDomainKey.
	@Override
	public String getDomainKey() {
		return getAdnrCode();
	}

	public String getAdnrCode() {
		return adnrCode;
	}

	public void setAdnrCode(final String adnrCode) {
		this.adnrCode = adnrCode;
	}

	public String getRefCodeOld() {
		return refCodeOld;
	}

	public void setRefCodeOld(final String refCodeOld) {
		this.refCodeOld = refCodeOld;
	}

	public String getUNNr() {
		return unNr;
	}

	public void setUNNr(final String unNr) {
		this.unNr = unNr;
	}

	public String getSynonymLocal() {
		return synonymLocal;
	}

	public void setSynonymLocal(final String synonymLocal) {
		this.synonymLocal = synonymLocal;
	}

	public String getSynonymNl() {
		return synonymNl;
	}

	public void setSynonymNl(final String synonymNl) {
		this.synonymNl = synonymNl;
	}

	public String getSynonymDe() {
		return synonymDe;
	}

	public void setSynonymDe(final String synonymDe) {
		this.synonymDe = synonymDe;
	}

	public String getSynonymEn() {
		return synonymEn;
	}

	public void setSynonymEn(final String synonymEn) {
		this.synonymEn = synonymEn;
	}

	public String getSynonymFr() {
		return synonymFr;
	}

	public void setSynonymFr(final String synonymFr) {
		this.synonymFr = synonymFr;
	}

	// A null language falls back to synonymLocal, and so does any ELanguage constant other than
	// DE, EN, FR and NL. getSynonym(EN) returns synonymEn even when that is null, without falling
	// back to the local synonym.
	public String getSynonym(final ELanguage language) {
		if (language == null) {
			return synonymLocal;
		}
		switch (language) {
			case DE:
				return synonymDe;
			case EN:
				return synonymEn;
			case FR:
				return synonymFr;
			case NL:
				return synonymNl;
			default:
				return synonymLocal;
		}
	}

	public String getAdnrClass() {
		return adnrClass;
	}

	public void setAdnrClass(final String adnrClass) {
		this.adnrClass = adnrClass;
	}

	public String getAdnrClassif() {
		return adnrClassif;
	}

	public void setAdnrClassif(final String adnrClassif) {
		this.adnrClassif = adnrClassif;
	}

	public boolean hasADN() {
		// An empty string still counts as present, because only null is tested.
		return adnrClass != null && adnrClassif != null;
	}

	public String getImoClass() {
		return imoClass;
	}

	public void setImoClass(final String imoClass) {
		this.imoClass = imoClass;
	}

	public boolean hasIMO() {
		// Only imoClass is checked; packingGrp has no effect on the result.
		return imoClass != null;
	}

	public String getPackingGrp() {
		return packingGrp;
	}

	public void setPackingGrp(final String packingGrp) {
		this.packingGrp = packingGrp;
	}

	// Implements a method of one of the implemented interfaces and returns the stored code
	// unchanged, possibly null.
	@Override
	public String getHsCode() {
		return hsCode;
	}

	public void setHsCode(final String hsCode) {
		this.hsCode = hsCode;
	}

	public String getNstCode() {
		return nstCode;
	}

	public void setNstCode(final String nstCode) {
		this.nstCode = nstCode;
	}

	public String getConesBulk() {
		return conesBulk;
	}

	public void setConesBulk(final String conesBulk) {
		this.conesBulk = conesBulk;
	}

	public String getConesTanker() {
		return conesTanker;
	}

	public void setConesTanker(final String conesTanker) {
		this.conesTanker = conesTanker;
	}

	public String getConesContainer() {
		return conesContainer;
	}

	public void setConesContainer(final String conesContainer) {
		this.conesContainer = conesContainer;
	}

	public String getFlagsBulk() {
		return flagsBulk;
	}

	public void setFlagsBulk(final String flagsBulk) {
		this.flagsBulk = flagsBulk;
	}

	public String getFlagsTanker() {
		return flagsTanker;
	}

	public void setFlagsTanker(final String flagsTanker) {
		this.flagsTanker = flagsTanker;
	}

	public String getWarnCard() {
		return warnCard;
	}

	public void setWarnCard(final String warnCard) {
		this.warnCard = warnCard;
	}

	public String getWarnId() {
		return warnId;
	}

	public void setWarnId(final String warnId) {
		this.warnId = warnId;
	}

	public String getLabel1() {
		return label1;
	}

	public void setLabel1(final String label1) {
		this.label1 = label1;
	}

	public String getLabel2() {
		return label2;
	}

	public void setLabel2(final String label2) {
		this.label2 = label2;
	}

	public String getLabel3() {
		return label3;
	}

	public void setLabel3(final String label3) {
		this.label3 = label3;
	}

	public String getMaxWeightCodeInlBulkCont() {
		return maxWeightCodeInlBulkCont;
	}

	public void setMaxWeightCodeInlBulkCont(final String maxWeightCodeInlBulkCont) {
		this.maxWeightCodeInlBulkCont = maxWeightCodeInlBulkCont;
	}

	public long getMaxWeightInlBulkContKg() {
		return maxWeightInlBulkContKg;
	}

	public void setMaxWeightInlBulkContKg(final long maxWeightInlBulkContKg) {
		this.maxWeightInlBulkContKg = maxWeightInlBulkContKg;
	}

	public String getSignalCodeInlCont() {
		return signalCodeInlCont;
	}

	public void setSignalCodeInlCont(final String signalCodeInlCont) {
		this.signalCodeInlCont = signalCodeInlCont;
	}

	public long getMinWeightInlContKg() {
		return minWeightInlContKg;
	}

	public void setMinWeightInlContKg(final long minWeightInlContKg) {
		this.minWeightInlContKg = minWeightInlContKg;
	}

	public String getSignalCodeInlEx() {
		return signalCodeInlEx;
	}

	public void setSignalCodeInlEx(final String signalCodeInlEx) {
		this.signalCodeInlEx = signalCodeInlEx;
	}

	public long getMinWeightInlExKg() {
		return minWeightInlExKg;
	}

	public void setMinWeightInlExKg(final long minWeightInlExKg) {
		this.minWeightInlExKg = minWeightInlExKg;
	}

	public String getSignalCodeSeaBulk() {
		return signalCodeSeaBulk;
	}

	public void setSignalCodeSeaBulk(final String signalCodeSeaBulk) {
		this.signalCodeSeaBulk = signalCodeSeaBulk;
	}

	public long getMinWeightSeaBulkKg() {
		return minWeightSeaBulkKg;
	}

	public void setMinWeightSeaBulkKg(final long minWeightSeaBulkKg) {
		this.minWeightSeaBulkKg = minWeightSeaBulkKg;
	}

	public String getLabel4() {
		return label4;
	}

	public void setLabel4(final String label4) {
		this.label4 = label4;
	}

	public String getAquaticToxicity() {
		return aquaticToxicity;
	}

	public void setAquaticToxicity(final String aquaticToxicity) {
		this.aquaticToxicity = aquaticToxicity;
	}

	public String getChemicalStability() {
		return chemicalStability;
	}

	public void setChemicalStability(final String chemicalStability) {
		this.chemicalStability = chemicalStability;
	}

	public String getCmrProperties() {
		return cmrProperties;
	}

	public void setCmrProperties(final String cmrProperties) {
		this.cmrProperties = cmrProperties;
	}

	public String getFloater() {
		return floater;
	}

	public void setFloater(final String floater) {
		this.floater = floater;
	}

	@Override
	public String toString() {
		// Always uses the English name, whatever language is wanted elsewhere. A missing name
		// prints as 'null', for example "'null' (X)" for adnrCode X.
		return String.format("'%s' (%s)", nameEn, adnrCode);
	}

	public boolean isApplicableFor(final EVesselType vesselType) {
		// Without a warnId, no vessel type applies.
		if (warnId == null) {
			return false;
		} else {
			// A substring test: the good applies when the vessel type's ADN table code occurs
			// anywhere in warnId, so a one-character code matches wherever that character appears.
			// A null vesselType throws a NullPointerException here, but only when warnId is set.
			return warnId.contains(vesselType.getAdnTable());
		}
	}

}
