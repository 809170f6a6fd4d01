package nl.raldarel.bics2.common.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ForeignKey;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.joda.time.DateTime;

/**
 * User managed in this database.
 */
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = "name"))
public final class LocalUser extends BaseEntity {

    /** The maximum length of the name field. */
    public static final int MAX_NAME_LEN = 35;

    /** The maximum length of the password hash field. */
    private static final int MAX_PWD_HASH_LEN = 255;

    /** The maximum length of the password salt field. */
    private static final int MAX_PWD_SALT_LEN = 255;

    /** The maximum length of the password type field. */
    private static final int MAX_PWD_HASHTYPE_LEN = 16;

    /**
     * A unique name of the user. The user is identified uniquely by name.
     */
    @Column(nullable = false, length = MAX_NAME_LEN)
    private String name;

    /**
     * A hashed password of the user.
     */
    @Column(nullable = false, length = MAX_PWD_HASH_LEN)
    private String passwordHash;
    
    /**
     * The hashtype
     */
    @Column(nullable = false, length = MAX_PWD_HASHTYPE_LEN)
    private String passwordHashType;

    /**
     * Salt for {@link #passwordHash}.
     */
    @Column(nullable = false, length = MAX_PWD_SALT_LEN)
    private String passwordSalt;

    /**
     * A collection of user groups the user belongs to. A roles is nothing more than a name given to a collection of privileges.
     */
    @ManyToMany(cascade = {CascadeType.PERSIST, CascadeType.MERGE}, fetch = FetchType.EAGER )
    @JoinTable(name = "local_user_group_link", //
            joinColumns = @JoinColumn(name = "user_id", //
                    referencedColumnName = "primaryKey"), //
            inverseJoinColumns = @JoinColumn(name = "user_group_id", //
                    referencedColumnName = "primaryKey"), //
            foreignKey = @ForeignKey(name = "fk_user_usrgrp"), //
            inverseForeignKey = @ForeignKey(name = "fk_ugu_group"))
    private Set<UserGroup> userGroups = new HashSet<>();

    /**
     * Whether this account is technical, used to act as system user.
     */
    @Column(nullable = false)
    private boolean systemUser;
    
    /**
     * Last modification time stamp.
     */
    @Column
    private DateTime lastModification;

    /**
     * When this user was created
     */
    @Column(nullable = false)
    private DateTime createdOn;

    /** 
     * The token hash used for web service
     */
    @Column
    private String tokenHash;
    
    /** 
     * Salt for {@link #tokenHash}.
     */
    @Column
    private String tokenSalt;
    
    /**
     * When the token was last set.
     */
    @Column
    private DateTime tokenLastModified;

    @SuppressWarnings("unused")
    private LocalUser() {
        // for JPA
    }

    /**
     * Sets the name of the user, the other members will be filled later.
     * @param name The name of this local user.
     */
    public LocalUser(String name) {
        // Password hash, salt and hash type are non-null columns. setPassword must be called
        // before saving, or the insert is rejected.
        this.name = name;
        this.createdOn = DateTime.now();
    }

    public String getName() {
        return name;
    }

    /**
     * The name must stay unique and at most MAX_NAME_LEN (35) characters to fit the column.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPasswordHash() {
        return passwordHash;
    }

    public String getPasswordHashType() {
        return passwordHashType;
    }
    
    public String getPasswordSalt() {
        return passwordSalt;
    }

    /**
     * All three are stored together, in the order hash, salt, type. The hash type column holds at
     * most 16 characters; hash and salt hold at most 255 each.
     */
    public void setPassword(String hashedPassword, String salt, String hashType) {
        passwordHash = hashedPassword;
        passwordSalt = salt;
        passwordHashType = hashType;
    }

    /**
     * Returns the live set, not a copy. Groups added to it are saved and merged along with the
     * user.
     */
    public Set<UserGroup> getUserGroups() {
        return userGroups;
    }

    /**
     * Groups in the new set are saved and merged with the user through the cascade on this link.
     */
    public void setUserGroups(Set<UserGroup> userGroups) {
        this.userGroups = userGroups;
    }

    public boolean isSystemUser() {
        return systemUser;
    }

    public void setSystemUser(boolean systemUser) {
        this.systemUser = systemUser;
    }
    
    /**
     * Nothing here sets this automatically; callers must stamp it.
     */
    public void setLastModification(DateTime lastModification) {
        this.lastModification = lastModification;
    }
    
    /**
     * The timestamp is refreshed on every call, even when the hash and salt are unchanged.
     */
    public void setToken(String tokenHash, String salt) {
        this.tokenHash = tokenHash;
        this.tokenLastModified = DateTime.now();
        this.tokenSalt = salt;
    }
    
    public String getTokenHash() {
        return tokenHash;
    }

    public DateTime getTokenLastModified() {
        return tokenLastModified;
    }
    
    public String getTokenSalt() {
        return tokenSalt;
    }
}
