/*
 * Translates visited search criteria into restrictions, projections, orderings and paging on the
 * single Hibernate Criteria passed to the constructor, so every visit method mutates that shared
 * object and their effects accumulate. Separate restrictions added to a Criteria are combined with
 * AND, while inside one visit the listed fields are usually combined with OR, so a row passes if
 * any field matches. Dotted field paths first get a left outer join alias on their root segment,
 * remembered across calls so each root is joined once. Orders are applied in the order they are
 * added, and paging takes effect only when enabled at construction.
 */
package nl.raldarel.bics2.common.persistence;

import com.google.common.base.Splitter;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nl.raldarel.bics2.common.model.criteria.ICriterionVisitor;
import nl.raldarel.bics2.common.persistence.criteria.OrderByStringRelevance;
import nl.raldarel.bics2.common.persistence.criteria.SearchCriterionUtil;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;
import org.hibernate.sql.JoinType;
import org.joda.time.DateTime;

/**
 * Specific ICriterionVisitor implementation to be used with Hibernate.
 * 
 */
public final class CriterionVisitor implements ICriterionVisitor {

    /**
     * Column compared against the LIKE patterns in visitVesselTypeCriterion.
     */
    private static final String VESSEL_TYPE_FIELD = "rpssId";
    private final Criteria criteria;
    private final String fieldDomainKey;
    private final boolean includePaging;
    /**
     * Root path segments already registered as join aliases on criteria; shared by the columns and
     * string visits so a second visit naming the same root does not create the alias again.
     */
    private final Set<String> joinAssociations = new HashSet<>();

    /**
     * Constructor.
     * 
     * @param criteria
     *            the criteria to use to form the query
     * @param fieldDomainKey
     *            the field to use for getting the domain keys
     * @param includePaging
     *            if paging needs to be included of not.
     */
    public CriterionVisitor(final Criteria criteria, final String fieldDomainKey, final boolean includePaging) {
        this.criteria = criteria;
        this.fieldDomainKey = fieldDomainKey;
        this.includePaging = includePaging;
    }

    @Override
    public void visitBooleanCriterion(final List<String> fields, final boolean criterion) {
        // With fields ["a", "b"] and criterion true this yields a = true OR b = true.
        final Disjunction disjunction = Restrictions.disjunction();
        for (final String field : fields) {
            disjunction.add(Restrictions.eq(field, criterion));
        }
        criteria.add(disjunction);
    }

    @Override
    public void visitColumnsCriterion(final List<String> fields) {
        // Aliases must exist before the projections refer to dotted paths such as "owner.name".
        addJoinAssociations(fields);

        // the key needs to be included to reference the objects
        final ProjectionList projectionList = Projections.projectionList();
        // Position 0 of each result row is the domain key, followed by the fields in list order,
        // so callers can map each row back to its object.
        projectionList.add(Projections.property(fieldDomainKey));
        for (final String field : fields) {
            projectionList.add(Projections.property(field));
        }
        criteria.setProjection(projectionList);
    }

    @Override
    public void visitDateCriterion(final List<String> fields, final DateTime minDate, final DateTime maxDate) {
        final Disjunction disjunction = Restrictions.disjunction();
        for (final String field : fields) {
            // Each field gets its own inclusive range, and the field ranges are then ORed.
            disjunction.add(createMinMaxRestriction(field, minDate, maxDate));
        }
        criteria.add(disjunction);
    }

    @Override
    public void visitDecimalCriterion(final List<String> fields, final BigDecimal minNumber, final BigDecimal maxNumber) {
        final Disjunction disjunction = Restrictions.disjunction();
        for (final String field : fields) {
            disjunction.add(createMinMaxRestriction(field, minNumber, maxNumber));
        }
        criteria.add(disjunction);
    }

    @Override
    public void visitIntCriterion(final List<String> fields, final Integer minNumber, final Integer maxNumber) {
        final Disjunction disjunction = Restrictions.disjunction();
        for (final String field : fields) {
            disjunction.add(createMinMaxRestriction(field, minNumber, maxNumber));
        }
        criteria.add(disjunction);
    }

    @Override
    public void visitLongCriterion(final List<String> fields, final Long minNumber, final Long maxNumber) {
        final Disjunction disjunction = Restrictions.disjunction();
        for (final String field : fields) {
            disjunction.add(createMinMaxRestriction(field, minNumber, maxNumber));
        }
        criteria.add(disjunction);
    }

    @Override
    public void visitOrderCriterion(final List<String> fields, final boolean orderAscending) {
        // Orders are appended after any already on criteria, so earlier visits sort first.
        if (orderAscending) {
            for (final String field : fields) {
                criteria.addOrder(Order.asc(field));
            }
        } else {
            for (final String field : fields) {
                criteria.addOrder(Order.desc(field));
            }
        }
    }

    @Override
    public void visitPagingCriterion(final int pageNr, final int resultsPerPage) {
        if (includePaging) {
            // pageNr is zero-based: page 2 with 25 results per page starts at row 50 and returns
            // at most 25 rows.
            criteria.setFirstResult(pageNr * resultsPerPage);
            criteria.setMaxResults(resultsPerPage);
        }
    }

    @Override
    public void visitStringCriterion(final List<String> fields, final String criterion, final boolean orderByRelevance) {
        addJoinAssociations(fields);

        // The search restriction is ANDed with earlier restrictions; how the fields and the
        // criterion are matched is left to SearchCriterionUtil.
        criteria.add(SearchCriterionUtil.createSearchCriterion(fields.toArray(new String[fields.size()]), criterion));
        if (orderByRelevance) {
            for (final String field : fields) {
                // One relevance order per field, added after any existing orders, so fields
                // earlier in the list dominate the ranking.
                criteria.addOrder(OrderByStringRelevance.byRelevance(field, criterion).ignoreCase());
            }
        }
    }

    /**
     * Example: "owner.name" and "owner.address" both reduce to root "owner", which is aliased once
     * as "owner" with a left outer join; a plain "name" without a dot is skipped.
     */
    private void addJoinAssociations(final List<String> fields) {
        fields.stream()

        // only join fields with paths
                .filter(field -> field.contains("."))

                // use the root of the path for the name
                .map(field -> Splitter.on('.').omitEmptyStrings().splitToList(field).get(0))

                // only include fields for which a join needs to be created
                .filter(field -> !joinAssociations.contains(field)).distinct()

                // create the join associations
                .forEach(field -> {
                    joinAssociations.add(field);
                    criteria.createAlias(field, field, JoinType.LEFT_OUTER_JOIN);
                });

    }

    /**
     * A null bound is left out: min 5 with max null gives field >= 5 only, and with both null the
     * conjunction is empty and adds no condition of its own.
     */
    private static Conjunction createMinMaxRestriction(final String field, final Object minValue, final Object maxValue) {
        final Conjunction conjunction = Restrictions.conjunction();
        if (minValue != null) {
            conjunction.add(Restrictions.ge(field, minValue));
        }
        if (maxValue != null) {
            conjunction.add(Restrictions.le(field, maxValue));
        }
        return conjunction;
    }

    @Override
    public void visitVesselTypeCriterion(final boolean marine) {
        final Disjunction marineRestriction = Restrictions.disjunction();
        // In SQL LIKE each underscore matches exactly one character, and MatchMode.EXACT adds no %
        // wildcards, so each pattern matches four-character values with that two-character prefix.
        marineRestriction.add(Restrictions.like(VESSEL_TYPE_FIELD, "15__", MatchMode.EXACT));
        marineRestriction.add(Restrictions.like(VESSEL_TYPE_FIELD, "16__", MatchMode.EXACT));
        marineRestriction.add(Restrictions.like(VESSEL_TYPE_FIELD, "17__", MatchMode.EXACT));
        if (marine) {
            criteria.add(marineRestriction);
        } else {
            // The non-marine case is the negation of the same three-pattern disjunction, so the
            // two flags select complementary sets of rows with a value.
            criteria.add(Restrictions.not(marineRestriction));
        }
    }

    @Override
    public void visitEmptyStringCriterion(final List<String> fields, final boolean empty) {
        // Conjunction across fields: with empty true every field must be empty or null; with
        // false every field must have a non-empty value.
        final Conjunction conjunction = Restrictions.conjunction();
        for (final String field : fields) {
            // Matches only the empty string, because the pattern has no wildcards.
            final SimpleExpression emptyRestriction = Restrictions.like(field, "", MatchMode.EXACT);
            final Criterion nullRestriction = Restrictions.isNull(field);
            final LogicalExpression check = Restrictions.or(emptyRestriction, nullRestriction);
            if (empty) {
                conjunction.add(check);
            } else {
                conjunction.add(Restrictions.not(check));
            }
        }
        criteria.add(conjunction);
    }

    @Override
    public void visitLockTypeCriterion(final boolean isLockType) {
        final Conjunction lockRestriction = Restrictions.conjunction();
        // location type and term type values that identify locks
        lockRestriction.add(Restrictions.eq("locationType", 2));
        // Both conditions must hold for a lock; the negation passes rows where either one fails.
        lockRestriction.add(Restrictions.in("termType", new Integer[] { 10, 11, 12 }));
        if (isLockType) {
            criteria.add(lockRestriction);
        } else {
            criteria.add(Restrictions.not(lockRestriction));
        }
    }

}
