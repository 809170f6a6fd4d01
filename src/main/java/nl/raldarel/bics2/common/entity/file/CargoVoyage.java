package nl.raldarel.bics2.common.entity.file;

import com.google.common.base.Splitter;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.AttributeOverride;
import javax.persistence.AttributeOverrides;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;

import nl.raldarel.bics2.common.entity.BaseEntity;
import nl.raldarel.bics2.common.entity.message.EMessageType;
import nl.raldarel.bics2.common.entity.personal.Address;
import nl.raldarel.bics2.common.entity.personal.ETransportMode;
import nl.raldarel.bics2.common.entity.refdata.DangerousGood;
import nl.raldarel.bics2.common.entity.refdata.Location;
import nl.raldarel.bics2.common.entity.refdata.NonDangerousGood;
import nl.raldarel.bics2.common.entity.refdata.ReportingPoint;
import nl.raldarel.bics2.common.entity.voyage.ESignalling;
import nl.raldarel.bics2.common.util.Strings;
import nl.technolution.core.Log;

import org.hibernate.annotations.Type;
import org.slf4j.Logger;

/**
 * Entity class for storing and retrieving BICS cargo voyage in the database.
 */
@Entity
public final class CargoVoyage extends ReportingUnitEntity {

	/** The logger for this class. */
	public static final Logger LOG = Log.getLogger();

	/** Comparator on primary key. */
	public static final Comparator<CargoVoyage> PK_COMPARATOR = Comparator.comparingInt(BaseEntity::getPrimaryKey);

	/** Maximum length for number. */
	private static final int MAX_NUMBER_LEN = 17;

	/** Maximum length for transport document. */
	private static final int MAX_TRANSPORTDOC_LEN = 35;

	/** Maximum length for country-specific reference strings. */
	private static final int MAX_REFERENCE_LEN = 35;

	/** The link between the Cargo Voyage and the File. */
	@ManyToOne
	@JoinColumn(name = "file_key", nullable = false, foreignKey = @ForeignKey(name = "fk_cv_file"))
	private BicsFile file;

	/** Unique number allocated by BICS back office. */
	@Column(length = MAX_NUMBER_LEN)
	private String number;

	/** The convoy messaged updated by BICS. */
	@OneToOne(optional = false, cascade = CascadeType.ALL)
	@JoinColumn(name = "convoy_key", nullable = false, foreignKey = @ForeignKey(name = "fk_cv_convoy"))
	private final Convoy convoy = new Convoy();

	/** Transport document. */
	@Column(length = MAX_TRANSPORTDOC_LEN)
	private String transportDocument;

	/** Invoice address. */
	@ManyToOne(optional = true)
	@JoinColumn(name = "invoice_address_key", nullable = true, foreignKey = @ForeignKey(name = "fk_cv_invoiceaddress"))
	private Address invoiceAddress;

	/** Number of persons on-board. */
	@Column(nullable = true)
	private Integer nbPersons;

	/** Number of passengers on-board. */
	@Column(nullable = true)
	private Integer nbPassengers;

	/** Signalling. */
	@Column(nullable = true, length = 1)
	@Type(type = "ESignalling")
	private ESignalling signalling;

	/** Origin location. */
	@ManyToOne(optional = true)
	@JoinColumn(name = "origin_key", nullable = true, foreignKey = @ForeignKey(name = "fk_cv_origin"))
	private Location origin;

	/** Mode of transport: true for marine, false for inland. */
	@Column(nullable = false)
	private boolean seagoing;

	/** Information concerning the cancellation of the file. */
	@OneToOne(optional = true, cascade = CascadeType.ALL)
	@JoinColumn(name = "cancellation_info_key", nullable = true, foreignKey = @ForeignKey(name = "fk_cv_cancelinfo"))
	private CancellationInfo cancellationInfo;

	/** Nb containers that are empty, as overridden by the customer. */
	@Embedded
	@AttributeOverrides({
			// Every embedded ContainerNumbers needs its own column names. Without these overrides
			// the five embeddings would all map to the same nb2029, nb3039 and nb40em columns.
			@AttributeOverride(name = "nb2029", column = @Column(name = "nb_container_2029_empty")),
			@AttributeOverride(name = "nb3039", column = @Column(name = "nb_container_3039_empty")),
			@AttributeOverride(name = "nb40em", column = @Column(name = "nb_container_40em_empty"))})
	private ContainerNumbers emptyContainerNbsOverride;

	/** Nb containers that are empty, as derived from the number of containers. */
	@Embedded
	@AttributeOverrides({
			// The derived counts use separate columns, so setting a customer override never
			// overwrites the derived value, and the reverse.
			@AttributeOverride(name = "nb2029", column = @Column(name = "nb_container_2029_empty_derived")),
			@AttributeOverride(name = "nb3039", column = @Column(name = "nb_container_3039_empty_derived")),
			@AttributeOverride(name = "nb40em", column = @Column(name = "nb_container_40em_empty_derived"))})
	private ContainerNumbers emptyContainerNbsDerived;

	/** Nb containers that are full, as overridden by the customer. */
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "nb2029", column = @Column(name = "nb_container_2029_full")),
			@AttributeOverride(name = "nb3039", column = @Column(name = "nb_container_3039_full")),
			@AttributeOverride(name = "nb40em", column = @Column(name = "nb_container_40em_full"))})
	private ContainerNumbers fullContainerNbsOverride;

	/** Nb containers that are full, as derived from the number of containers. */
	@Embedded
	@AttributeOverrides({
			@AttributeOverride(name = "nb2029", column = @Column(name = "nb_container_2029_full_derived")),
			@AttributeOverride(name = "nb3039", column = @Column(name = "nb_container_3039_full_derived")),
			@AttributeOverride(name = "nb40em", column = @Column(name = "nb_container_40em_full_derived"))})
	private ContainerNumbers fullContainerNbsDerived;

	/** Nb containers of which it is not known whether they are empty or full. */
	@Embedded
	@AttributeOverrides({
			// Counts with unknown volume exist only as an override; there is no derived
			// counterpart.
			@AttributeOverride(name = "nb2029", column = @Column(name = "nb_container_2029_no_volume")),
			@AttributeOverride(name = "nb3039", column = @Column(name = "nb_container_3039_no_volume")),
			@AttributeOverride(name = "nb40em", column = @Column(name = "nb_container_40em_no_volume"))})
	private ContainerNumbers noVolumeContainerNbsOverride;

	/** Voyage number for reference of the vessel in Belgium. */
	@Column(length = MAX_REFERENCE_LEN)
	private String nationalVoyageReferenceBE;

	/** Voyage number for reference of the vessel in France. */
	@Column(length = MAX_REFERENCE_LEN)
	private String nationalVoyageReferenceFR;

	/** Voyage number for reference of the vessel in Germany. */
	@Column(length = MAX_REFERENCE_LEN)
	private String nationalVoyageReferenceDE;

	/** Voyage number for reference of the vessel for the requesting country. */
	@Column(length = MAX_REFERENCE_LEN)
	private String nationalVoyageReference;

	/** The first reporting point that the cargo voyage will pass when coming from the declared origin. */
	@ManyToOne(optional = true)
	@JoinColumn(name = "first_reporting_point_key", nullable = true, foreignKey = @ForeignKey(name = "fk_cv_firstrp"))
	private ReportingPoint firstReportingPoint;

	/** Whether the first reporting point was overridden. */
	@Column(nullable = false)
	private boolean firstReportingPointOverridden;

	/** The types of transport of this cargo voyage. Stored as a comma separated string of {@link EGoodTransportType}. */
	@Column(nullable = true)
	private String transportTypes;

	/** The number of containers that will be carried as cargo. */
	@Column(nullable = true)
	private Integer numberOfContainers;

	/** The weight in bulk cargo. */
	@Column(nullable = true)
	private Double weightInBulkCargo;

	/** The weight in container cargo. */
	@Column(nullable = true)
	private Double weightInContainerCargo;

	/** The weight in tanker cargo. */
	@Column(nullable = true)
	private Double weightInTankerCargo;

	/** The different non-dangerous cargo goods the vessel will carry. */
	@ManyToOne(optional = true)
	@JoinColumn(name = "non_dangerous_good_key", nullable = true, foreignKey = @ForeignKey(name = "fk_cv_ndgood"))
	private NonDangerousGood nonDangerousGood;

	/** The different dangerous cargo goods the vessel will carry. */
	@ManyToOne(optional = true)
	@JoinColumn(name = "dangerous_good_key", nullable = true, foreignKey = @ForeignKey(name = "fk_cv_dggood"))
	private DangerousGood dangerousGood;

	/** Default constructor needed by ORM. */
	private CargoVoyage() {
		// Do nothing.
	}

	/**
	 * Constructor.
	 * @param file The file that carries this cargo voyage.
	 */
	public CargoVoyage(final BicsFile file) {
		// The file must be given, because its join column is not nullable. The convoy is already
		// created by its field initializer.
		this.file = file;
	}

	/** @return The convoy messaged updated by BICS. */
	public Convoy getConvoy() {
		// Never null: the convoy is final, created with the voyage, and cascaded, so it is saved
		// and removed together with this cargo voyage.
		return convoy;
	}

	/** @param number Unique number allocated by BICS back office. */
	public void setNumber(final String number) {
		// The column holds at most 17 characters; longer values fail when written.
		this.number = number;
	}

	/** @return Transport document. */
	public String getTransportDocument() {
		return transportDocument;
	}

	/** @param transportDocument Transport document. */
	public void setTransportDocument(final String transportDocument) {
		this.transportDocument = transportDocument;
	}

	/** @return Invoice address. */
	public Address getInvoiceAddress() {
		return invoiceAddress;
	}

	/** @param invoiceAddress Invoice address. */
	public void setInvoiceAddress(final Address invoiceAddress) {
		this.invoiceAddress = invoiceAddress;
	}

	/** @return Number of persons on-board. */
	public Integer getNbPersons() {
		return nbPersons;
	}

	/** @param nbPersons Number of persons on-board. */
	public void setNbPersons(final Integer nbPersons) {
		this.nbPersons = nbPersons;
	}

	/** @return Number of passengers on-board. */
	public Integer getNbPassengers() {
		return nbPassengers;
	}

	/** @param nbPassengers Number of passengers on-board. */
	public void setNbPassengers(final Integer nbPassengers) {
		this.nbPassengers = nbPassengers;
	}

	/** @return Signalling. */
	public ESignalling getSignalling() {
		return signalling;
	}

	/** @param signalling Signalling. */
	public void setSignalling(final ESignalling signalling) {
		// Stored in a one-character column through the custom Hibernate type named ESignalling;
		// null is allowed.
		this.signalling = signalling;
	}

	/** @return Origin location. */
	public Location getOrigin() {
		return origin;
	}

	/** @param origin Origin location. */
	public void setOrigin(final Location origin) {
		this.origin = origin;
	}

	/** @return Nb containers that are empty, as overridden by the customer. */
	public ContainerNumbers getEmptyContainerNbsOverride() {
		// When unset, a new empty ContainerNumbers is returned but not kept. Changes made to that
		// returned object are lost unless it is passed back to the setter.
		return emptyContainerNbsOverride != null ? emptyContainerNbsOverride : new ContainerNumbers();
	}

	/** @param emptyContainerNbs Nb containers that are empty, as overridden by the customer. */
	public void setEmptyContainerNbsOverride(final ContainerNumbers emptyContainerNbs) {
		this.emptyContainerNbsOverride = emptyContainerNbs;
	}

	/** @return Nb containers that are empty, as derived from the number of containers. */
	public ContainerNumbers getEmptyContainerNbsDerived() {
		// Same unstored empty fallback as the override getter; call the setter to keep changes.
		return emptyContainerNbsDerived != null ? emptyContainerNbsDerived : new ContainerNumbers();
	}

	/** @param emptyContainerNbsDerived Nb containers that are empty, as derived from the number of containers. */
	public void setEmptyContainerNbsDerived(final ContainerNumbers emptyContainerNbsDerived) {
		this.emptyContainerNbsDerived = emptyContainerNbsDerived;
	}

	/** @return Nb containers that are full, as overridden by the customer. */
	public ContainerNumbers getFullContainerNbsOverride() {
		// Same unstored empty fallback; modifying the returned object alone has no effect when the
		// field is null.
		return fullContainerNbsOverride != null ? fullContainerNbsOverride : new ContainerNumbers();
	}

	/** @param fullContainerNbs Nb containers that are full, as overridden by the customer. */
	public void setFullContainerNbsOverride(final ContainerNumbers fullContainerNbs) {
		this.fullContainerNbsOverride = fullContainerNbs;
	}

	/** @return Nb containers that are full, as derived from the number of containers. */
	public ContainerNumbers getFullContainerNbsDerived() {
		// Same unstored empty fallback; call the setter to keep changes.
		return fullContainerNbsDerived != null ? fullContainerNbsDerived : new ContainerNumbers();
	}

	/** @param fullContainerNbsDerived Nb containers that are full, as derived from the number of containers. */
	public void setFullContainerNbsDerived(final ContainerNumbers fullContainerNbsDerived) {
		this.fullContainerNbsDerived = fullContainerNbsDerived;
	}

	/** @return Nb containers of which it is not known whether they are empty or full. */
	public ContainerNumbers getNoVolumeContainerNbsOverride() {
		// Same unstored empty fallback; call the setter to keep changes.
		return noVolumeContainerNbsOverride != null ? noVolumeContainerNbsOverride : new ContainerNumbers();
	}

	/** @param noVolumeContainerNbs Nb containers of which it is not known whether they are empty or full. */
	public void setNoVolumeContainerNbsOverride(final ContainerNumbers noVolumeContainerNbs) {
		this.noVolumeContainerNbsOverride = noVolumeContainerNbs;
	}

	/**
	 * @return Voyage number for reference of the vessel in Belgium.
	 */
	public String getNationalVoyageReferenceBE() {
		return nationalVoyageReferenceBE;
	}

	/**
	 * @return Voyage number for reference of the vessel in France.
	 */
	public String getNationalVoyageReferenceFR() {
		return nationalVoyageReferenceFR;
	}

	/**
	 * @return Voyage number for reference of the vessel in Germany.
	 */
	public String getNationalVoyageReferenceDE() {
		return nationalVoyageReferenceDE;
	}

	/** @return Voyage number for reference of the vessel for the requesting country. */
	public String getNationalVoyageReference() {
		return nationalVoyageReference;
	}

	/**
	 * @param nationalVoyageReferenceBE Voyage number for reference of the vessel in Belgium.
	 */
	public void setNationalVoyageReferenceBE(final String nationalVoyageReferenceBE) {
		this.nationalVoyageReferenceBE = nationalVoyageReferenceBE;
	}

	/**
	 * @param nationalVoyageReferenceFR Voyage number for reference of the vessel in France.
	 */
	public void setNationalVoyageReferenceFR(final String nationalVoyageReferenceFR) {
		this.nationalVoyageReferenceFR = nationalVoyageReferenceFR;
	}

	/**
	 * @param nationalVoyageReferenceDE Voyage number for reference of the vessel in Germany.
	 */
	public void setNationalVoyageReferenceDE(final String nationalVoyageReferenceDE) {
		this.nationalVoyageReferenceDE = nationalVoyageReferenceDE;
	}

	/**
	 * @param nationalVoyageReference Voyage number for reference of the vessel for the requesting country.
	 */
	public void setNationalVoyageReference(final String nationalVoyageReference) {
		this.nationalVoyageReference = nationalVoyageReference;
	}

	/** @return True iff. one of the containers fields has been set. */
	public boolean hasContainers() {
		// Only the customer override and no-volume counts are checked. Derived counts never make
		// this return true.
		return (getFullContainerNbsOverride().hasContainers() || getEmptyContainerNbsOverride().hasContainers()
				|| getNoVolumeContainerNbsOverride().hasContainers());
	}

	/** @return Mode of transport. */
	public boolean isSeagoing() {
		return seagoing;
	}

	/** @param seagoing Mode of transport. */
	public void setSeagoing(final boolean seagoing) {
		// The column is a non-null primitive, so a new voyage is inland until this is set to true.
		this.seagoing = seagoing;
	}

	@Override
	public ReportingPoint getFirstReportingPoint() {
		return firstReportingPoint;
	}

	@Override
	public void setFirstReportingPoint(final ReportingPoint reportingPoint) {
		// Does not change firstReportingPointOverridden; callers must update that flag separately.
		this.firstReportingPoint = reportingPoint;
	}

	/** @return True iff. first reporting point was overridden. */
	public boolean isFirstReportingPointOverridden() {
		return firstReportingPointOverridden;
	}

	/** @param firstReportingPointOverridden True iff. first reporting point was overridden. */
	public void setFirstReportingPointOverridden(final boolean firstReportingPointOverridden) {
		this.firstReportingPointOverridden = firstReportingPointOverridden;
	}

	/** @return The mode of transport based on the seagoing property. */
	public ETransportMode getTransportMode() {
		// MARINE when seagoing, otherwise INLAND; there is no third outcome.
		return isSeagoing() ? ETransportMode.MARINE : ETransportMode.INLAND;
	}

	@Override
	public EMessageType getMessageType() {
		// Always ERINOT for a cargo voyage.
		return EMessageType.ERINOT;
	}

	@Override
	public int getDossierId() {
		// Delegates to the file's primary key. The file is non-null for any voyage built with the
		// public constructor.
		return file.getDossierId();
	}

	@Override
	public String getNumber() {
		return number;
	}

	/** @return The set of transport types, empty if not set. */
	public Set<EGoodTransportType> getTransportTypes() {
		// A null, empty or blank column reads as an immutable empty set, so callers must not add
		// to the result.
		if (Strings.isNullOrBlank(transportTypes)) {
			return Collections.emptySet();
		}
		final Set<EGoodTransportType> result = new HashSet<>();
		// Each part is trimmed before lookup, so "A, B" matches the same as "A,B". An empty part,
		// as in "A,,B", becomes "" and is then handled as an unknown name.
		for (final String name : Splitter.on(',').split(transportTypes)) {
			try {
				// The lookup is case-sensitive and must match a constant name exactly after
				// trimming.
				result.add(Enum.valueOf(EGoodTransportType.class, name.trim()));
			} catch (final IllegalArgumentException e) {
				// An unknown name is logged and skipped instead of failing the load, so the result
				// can hold fewer types than the stored string lists.
				LOG.warn("Unknown good transport type: {}", name);
			}
		}
		return result;
	}

	/** @param newTransportTypes Set the transport types. */
	public void setTransportTypes(final Set<EGoodTransportType> newTransportTypes) {
		// An empty set is stored as null, which reads back as an empty set. A null argument throws
		// NullPointerException.
		if (newTransportTypes.isEmpty()) {
			transportTypes = null;
		} else {
			final StringBuilder builder = new StringBuilder();
			for (final EGoodTransportType type : newTransportTypes) {
				// Each name is prefixed with a comma and the leading comma is then cut off. For
				// example, two types X and Y give ",X,Y", then "X,Y". The stored order follows the
				// set's iteration order.
				builder.append(",").append(type);
			}
			transportTypes = builder.substring(1);
		}
	}

	/** @return Cancellation info. */
	public CancellationInfo getCancellationInfo() {
		return cancellationInfo;
	}

	/** @param cancellationInfo the cancellation info. */
	public void setCancellationInfo(final CancellationInfo cancellationInfo) {
		// Cascades all operations, so replacing or clearing this reference affects persistence of
		// the CancellationInfo through this voyage.
		this.cancellationInfo = cancellationInfo;
	}

	/** @return The number of containers that will be carried as cargo. */
	public Integer getNumberOfContainers() {
		return numberOfContainers;
	}

	/**
	 * @param numberOfContainers the number of containers
	 *            that will be carried as cargo
	 */
	public void setNumberOfContainers(final Integer numberOfContainers) {
		this.numberOfContainers = numberOfContainers;
	}

	/** @return The weight in bulk cargo. */
	public Double getWeightInBulkCargo() {
		return weightInBulkCargo;
	}

	/**
	 * @param weight
	 *            the weight in bulk cargo
	 */
	public void setWeightInBulkCargo(final Double weight) {
		this.weightInBulkCargo = weight;
	}

	/** @return The weight in container cargo. */
	public Double getWeightInContainerCargo() {
		return weightInContainerCargo;
	}

	/**
	 * @param weight
	 *            the weight in container cargo
	 */
	public void setWeightInContainerCargo(final Double weight) {
		this.weightInContainerCargo = weight;
	}

	/** @return The weight in tanker cargo. */
	public Double getWeightInTankerCargo() {
		return weightInTankerCargo;
	}

	/**
	 * @param weight
	 *            the weight in tanker cargo
	 */
	public void setWeightInTankerCargo(final Double weight) {
		this.weightInTankerCargo = weight;
	}

	/** @return The different non-dangerous cargo goods the vessel will carry. */
	public NonDangerousGood getNonDangerousGood() {
		return nonDangerousGood;
	}

	/**
	 * @param nonDangerousGood the different non-dangerous
	 *            cargo goods the vessel will carry
	 */
	public void setNonDangerousGood(final NonDangerousGood nonDangerousGood) {
		this.nonDangerousGood = nonDangerousGood;
	}

	/**
	 * @return the dangerous goods that
	 *         are handled by the vessel
	 */
	public DangerousGood getDangerousGood() {
		return dangerousGood;
	}

	/**
	 * @param dangerousGood the dangerous goods that are
	 *            handled by the vessel
	 */
	public void setDangerousGood(final DangerousGood dangerousGood) {
		this.dangerousGood = dangerousGood;
	}

	/** @return the file this cargo voyage belongs to. */
	public BicsFile getFile() {
		return file;
	}

}
