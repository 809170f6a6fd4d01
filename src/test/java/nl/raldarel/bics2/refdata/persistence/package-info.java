/**
 * Named queries of the application's reference data DAOs, in a package that Bics2Hibernate reads.
 */
@NamedQueries({ @NamedQuery(name = "ProviderDao.findByName", query = "from Provider p where p.name = :name") })
package nl.raldarel.bics2.refdata.persistence;

import org.hibernate.annotations.NamedQueries;
import org.hibernate.annotations.NamedQuery;
