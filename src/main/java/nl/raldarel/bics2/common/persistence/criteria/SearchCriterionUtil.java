package nl.raldarel.bics2.common.persistence.criteria;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

/**
 * Utility Class for commonly used constructions.
 */
public final class SearchCriterionUtil {
    /**
     * Static helpers only; no instances.
     */
    private SearchCriterionUtil() {
    }

    /**
     * Create a search criterion on a list of properties using a ! or ^! operator for not, () or !() operators for in/not in, and using wildcards for * and ?. If two or more fields are provided, they will be or connected, that is, they will match
     * if one is matched.
     * @param fields fields on which to search
     * @param criterion criterion criterion
     * @return criterion on database level
     */
    public static Criterion createSearchCriterion(final String[] fields, final String criterion) {
        // One matching field is enough. An empty fields array gives an empty disjunction, which
        // Hibernate renders as always true.
        final Disjunction disjunction = Restrictions.disjunction();
        if (isInRestriction(criterion)) {
            final String[] inStrings = determineInStrings(criterion);
            for (final String field : fields) {
                // "(a|b)" becomes in("a","b") and "!(a|b)" becomes not in. Because the fields are
                // OR-ed, a negated row passes if any one field lies outside the set.
                final Criterion inRestriction = Restrictions.in(field, inStrings);
                disjunction.add(isNot(criterion) ? Restrictions.not(inRestriction) : inRestriction);
            }
        } else {
            final String wildcardedCriterion = determineWildcardedCriterion(criterion);
            final MatchMode matchMode = determineMatchMode(criterion);
            for (final String field : fields) {
                // ilike ignores case, and matchMode adds the % the anchors imply, e.g. "^ab" gives
                // START and "ab%".
                final Criterion likeRestriction = Restrictions.ilike(field, wildcardedCriterion, matchMode);
                disjunction.add(isNot(criterion) ? Restrictions.not(likeRestriction) : likeRestriction);
            }
        }
        return disjunction;
    }

    /**
     * Return strings used for a in restriction. Strip the ! and () characters and split the strings into an array using the | character.
     * @param criterion the in to extract values from
     * @return string array with separate elements
     */
    static String[] determineInStrings(final String criterion) {
        // The "(" strip runs first and misses "!(", which the second strip then removes. Example:
        // "!(a|b)" gives ["a","b"]; "()" gives [""].
        return criterion.replaceAll("^\\(", "").replaceAll("^!\\(", "").replaceAll("\\)$", "").split("\\|");
    }

    /**
     * Return string used for like restriction. The string has *, ?, ^, $ and ! characters replaced with the % and _ characters and left out.
     * @param criterion the criterion to wildcard
     * @return string with wildcard characters and left out syntax characters
     */
    static String determineWildcardedCriterion(final String criterion) {
        // An empty criterion becomes "%", so with ANYWHERE every non-null value matches.
        if (criterion.isEmpty()) {
            return "%";
        }
        // "^" is stripped before "!", so "^!ab*?$" becomes "ab%_". A literal % or _ in the input
        // stays a wildcard.
        return criterion.replaceAll("\\*", "%").replaceAll("\\?", "_").replaceAll("^\\^", "").replaceAll("\\$$", "").replaceAll("^!", "");
    }

    /**
     * Determine the match mode for a wildcard string. Note that we interpret the ^ and $ only if they appear at the beginning and end of the string respectively.
     * @param criterion the criterion to get the match mode from
     * @return match mode
     */
    static MatchMode determineMatchMode(final String criterion) {
        final MatchMode matchMode;
        if (criterion.startsWith("^") && criterion.endsWith("$")) {
            matchMode = MatchMode.EXACT;
        } else if (criterion.startsWith("^")) {
            matchMode = MatchMode.START;
        } else if (criterion.endsWith("$")) {
            matchMode = MatchMode.END;
        } else {
            matchMode = MatchMode.ANYWHERE;
        }
        return matchMode;
    }

    /**
     * Check if a criterion indicates a not clause. Not clause start with ! or ^! as in not or regexp start, etc.
     * @param criterion the query criterion
     * @return if the query criterion defines a not clause
     */
    static boolean isNot(final String criterion) {
        // "^!" covers a negated pattern that is also anchored at the start.
        return criterion.startsWith("!") || criterion.startsWith("^!");
    }

    /**
     * Check if a criterion indicates an in clause. In clauses are indicated by starting parentheses.
     * @param criterion the query criterion
     * @return if the query criterion defines an in clause
     */
    static boolean isInRestriction(final String criterion) {
        // The closing ")" is required, so "(a" is treated as a like pattern.
        return (criterion.startsWith("(") || criterion.startsWith("!(")) && criterion.endsWith(")");
    }
}
