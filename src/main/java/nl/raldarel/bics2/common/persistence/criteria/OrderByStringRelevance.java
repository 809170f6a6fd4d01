package nl.raldarel.bics2.common.persistence.criteria;

import com.google.common.base.Strings;

import java.sql.Types;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaQuery;
import org.hibernate.criterion.Order;
import org.hibernate.type.Type;
import org.owasp.esapi.PreparedString;
import org.owasp.esapi.codecs.OracleCodec;

/**
 * Implementation of the {@link Order} class, which orders on the relevance of a search result for a string pattern.
 */
public final class OrderByStringRelevance extends Order {

    // The value to find..
    private final String value;

    /**
     * Constructor specifying the property name, and the pattern.
     * @param propertyName The property name to sort by the relevance.
     * @param value The string value in terms of SQL (% and _ are wildcards)
     */
    private OrderByStringRelevance(final String propertyName, final String value) {
        // The relevance order is always ascending, so rank 0 (exact match) comes first.
        // ignoreCase() can still be called on the returned Order.
        super(propertyName, true);
        this.value = value;
    }

    @Override
    public String toSqlString(final Criteria criteria, final CriteriaQuery criteriaQuery) {
        // A property can map to several columns. Each column gets its own CASE rank and
        // alphabetical tie-break, joined by commas, e.g. "CASE … END, c1 asc, CASE … END, c2 asc".
        final String[] columns = criteriaQuery.getColumnsUsingProjection(criteria, this.getPropertyName());
        final Type type = criteriaQuery.getTypeUsingProjection(criteria, this.getPropertyName());
        final StringBuilder fragment = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            // sqlTypes is indexed by column position, so entry i describes columns[i].
            final int sqlType = type.sqlTypes(criteriaQuery.getFactory())[i];
            appendCaseSection(fragment, createColumnFragment(columns[i], sqlType, criteriaQuery));
            appendAlphabeticOrderSection(fragment, columns[i]);
            if (i < columns.length - 1) {
                fragment.append(", ");
            }
        }
        return fragment.toString();
    }

    private String createColumnFragment(final String column, final int sqlType, final CriteriaQuery criteriaQuery) {
        final StringBuilder columnFragment = new StringBuilder();
        boolean lower = false;
        if (isIgnoreCase()) {
            // Only character columns are wrapped in the dialect's lowercase function. Other types
            // are compared as stored.
            lower = (sqlType == Types.VARCHAR || sqlType == Types.CHAR || sqlType == Types.LONGVARCHAR);
        }
        if (lower) {
            columnFragment.append(criteriaQuery.getFactory().getDialect().getLowercaseFunction()).append('(');
        }
        columnFragment.append(column);
        if (lower) {
            columnFragment.append(')');
        }
        return columnFragment.toString();

    }

    /**
     * Ranks are exact 0, prefix 1, contains 2, suffix 3, anything else 4. SQL takes the first WHEN
     * that matches, so the branch order decides the rank.
     */
    private void appendCaseSection(final StringBuilder fragment, final String columnFragment) {
        final StringBuilder caseSection = new StringBuilder();
        caseSection.append("CASE ");
        caseSection.append("WHEN ");
        caseSection.append(columnFragment);
        caseSection.append(" = '?' THEN 0 ");
        caseSection.append("WHEN ");
        caseSection.append(columnFragment);
        caseSection.append(" LIKE '?%' THEN 1 ");
        caseSection.append("WHEN ");
        caseSection.append(columnFragment);
        caseSection.append(" LIKE '%?%' THEN 2 ");
        caseSection.append("WHEN ");
        caseSection.append(columnFragment);
        caseSection.append(" LIKE '%?' THEN 3 ");
        // The trailing comma lets the alphabetical column follow, which breaks ties between rows
        // with the same rank.
        caseSection.append("ELSE 4 END, ");
        String paramValue = value;
        // The value is lowered to match the lowered column. A null or empty value is left
        // unchanged.
        if (isIgnoreCase() && !Strings.isNullOrEmpty(value)) {
            paramValue = value.toLowerCase();
        }

        // Each '?' inside the quotes is filled with the value encoded as a standard SQL string
        // literal, a quote doubled, which the database reads. There are four placeholders, set in
        // order 1 to 4.
        final PreparedString statement = new PreparedString(caseSection.toString(), new OracleCodec());
        statement.set(1, paramValue);
        statement.set(2, paramValue);
        statement.set(3, paramValue);
        statement.set(4, paramValue);
        fragment.append(statement);
    }

    /**
     * The tie-break uses the raw column, without the lowercase wrapper.
     */
    private void appendAlphabeticOrderSection(final StringBuilder fragment, final String column) {
        fragment.append(column);
        fragment.append(isAscending() ? " asc" : " desc");
    }

    /**
     * Use this static constructor to construct a {@link Order} which sorts on the relevance of a search result for a string pattern.
     * @param field the field name, in the criteria query
     * @param value the value to be used as search pattern
     * @return a new instance of {@link OrderByStringRelevance}
     */
    public static Order byRelevance(final String field, final String value) {
        return new OrderByStringRelevance(field, value);
    }
}
