package nl.raldarel.bics2.common.entity;

import com.google.common.collect.ImmutableSet;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CollectionTable;
import javax.persistence.Column;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import nl.raldarel.bics2.common.entity.config.EAuthorization;

import org.joda.time.DateTime;

/**
 * Class to collection of the permissions. Users are assigned to {@link UserGroup}s instead of {@link EAuthorization} values.
 */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = "name"))
public final class UserGroup extends BaseEntity {
    
    /** The maximum length of the name field. */
    private static final int MAX_NAME_LEN = 35;

    /**
     * The unique name of the role.
     */
    @Column(nullable = false, length = MAX_NAME_LEN)
    private String name;

    /**
     * Last modification time stamp.
     */
    @Column
    private DateTime lastModification;

    /**
     * When this UserGroup was created
     */
    @Column(nullable = false)
    private DateTime createdOn;
    
    /**
     * The authorizations associated with this group.
     */
    @ElementCollection(fetch = FetchType.EAGER )
    @CollectionTable(joinColumns = @JoinColumn(name = "usergroup_key"), foreignKey = @ForeignKey(name = "fk_authorizations_usergroup"))
    @Enumerated(EnumType.STRING)
    private final Set<EAuthorization> authorizations = new HashSet<>();

    @SuppressWarnings("unused")
    private UserGroup() {
        // for JPA
    }

    /**
     * Creates the name, the other members will be filled later.
     * @param name of the user group
     */
    public UserGroup(String name) {
        // createdOn is fixed here. The name column is unique and holds at most MAX_NAME_LEN (35)
        // characters.
        this.name = name;
        this.createdOn = DateTime.now();
    }
    
    /**
     * Creates the name and fills the authorization collection.
     * @param name The name of the user group
     * @param authorizations of the user group
     */
    public UserGroup(String name, EAuthorization... authorizations) {
        this(name);
        // Duplicate values collapse into one entry. No arguments leave the group with no
        // authorizations.
        this.authorizations.addAll(Arrays.asList(authorizations));
    }

    public String getName() {
        return name;
    }

    public ImmutableSet<EAuthorization> getAuthorizations() {
        // Returns a snapshot. Later edits to the group are not reflected in it, and edits to it do
        // not reach the group. Changes go through clearAuthorizations and addAuthorizations.
        return ImmutableSet.copyOf(authorizations);
    }

    /**
     * The set instance is never replaced. To replace the contents, call this first and then
     * addAuthorizations.
     */
    public void clearAuthorizations() {
        authorizations.clear();
    }

    public void addAuthorizations(Collection<EAuthorization> added) {
        // Values already present are ignored. A null collection throws NullPointerException.
        authorizations.addAll(added);
    }

    public boolean hasAuthorization(EAuthorization auth) {
        return authorizations.contains(auth);
    }

    public void setName(final String name) {
        // The name must stay unique and within MAX_NAME_LEN (35) characters.
        this.name = name;
    }

    /**
     * Nothing here sets this automatically; callers must stamp it.
     */
    public void setLastModification(DateTime lastModification) {
        this.lastModification = lastModification;
    }
}
