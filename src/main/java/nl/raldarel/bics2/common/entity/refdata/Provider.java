/*
 * Persisted reference entry for a provider, keyed by providerId, which getDomainKey returns.
 * Besides a display name, it records the ERINOT and PAXLST message versions for the provider. All
 * fields are plain mutable strings set after construction, so each is null until set.
 */
package nl.raldarel.bics2.common.entity.refdata;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.Table;

import nl.raldarel.bics2.common.Bics2Constants;
import nl.raldarel.bics2.common.type.annotation.database.DBDomainKey;

import org.joda.time.DateTime;

/**
 * Data container for providers, whose message versions the reporting points read.
 *
 */
@Entity
@Table(name = "provider", indexes = {
    @Index(name = "IDX_PROVIDER", columnList = "providerId, erased, pending")})
public final class Provider extends ReferenceEntity {

    @Column(length = Bics2Constants.MAX_PROVIDER_ID_LENGTH, nullable = false)
    @DBDomainKey
    private String providerId;
    // The column lengths of 70 and 20 bound the name and the version texts; longer values exceed
    // these columns.
    @Column(length = 70)
    private String name;
    @Column(length = 20)
    private String erinotMsgVersion;
    @Column(length = 20)
    private String paxlstMsgVersion;

    /**
     * Constructor for Hibernate.
     */
    private Provider() {
        // needed for hibernate
    }

    /**
     * Constructor available for non-Hibernate use.
     */
    public Provider(boolean isErased, DateTime lastModified) {
        // Erasure and modification time are passed to ReferenceEntity; the provider id still has
        // to be set before persisting, because its column is not nullable.
        super(isErased, lastModified);
    }

    @Override
    public String getDomainKey() {
        return getProviderId();
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getErinotMsgVersion() {
        return erinotMsgVersion;
    }

    public void setErinotMsgVersion(String erinotMsgVersion) {
        this.erinotMsgVersion = erinotMsgVersion;
    }

    public String getPaxlstMsgVersion() {
        return paxlstMsgVersion;
    }

    public void setPaxlstMsgVersion(String paxlstMsgVersion) {
        this.paxlstMsgVersion = paxlstMsgVersion;
    }
}
