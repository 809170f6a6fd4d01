package nl.raldarel.bics2.common.model.criteria;

import java.math.BigDecimal;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Visitor for the {@link ICriterion} to be able to generate a corresponding query
 * to the database.
 */
public interface ICriterionVisitor {

    /**
     * A String-criterion visit.
     *
     * @param columns to be added
     * @param value the String value to be compared with the column value
     * @param orderByRelevance whether the results are ordered by how well each column matches {@code value}.
     */
    void visitStringCriterion(List<String> columns, String value, boolean orderByRelevance);

    /**
     * A Boolean-criterion visit.
     *
     * @param columns to be added
     * @param value of the criterion
     */
    void visitBooleanCriterion(List<String> columns, boolean value);

    /**
     * A Date-criterion visit.
     *
     * @param columns to be added
     * @param from {@link DateTime}
     * @param until {@link DateTime}
     */
    void visitDateCriterion(List<String> columns, DateTime from, DateTime until);

    /**
     * A {@link BigDecimal}-criterion visit.
     *
     * @param columns to be added
     * @param min lower bound
     * @param max upper bound
     */
    void visitDecimalCriterion(List<String> columns, BigDecimal min, BigDecimal max);

    /**
     * An int-criterion visit.
     *
     * @param columns to be added
     * @param min lower bound
     * @param max upper bound
     */
    void visitIntCriterion(List<String> columns, Integer min, Integer max);

    /**
     * A long-criterion visit
     *
     * @param columns to be added
     * @param min lower bound
     * @param max upper bound
     */
    void visitLongCriterion(List<String> columns, Long min, Long max);

    /**
     * A columns-modifier visit
     *
     * @param columns to be added
     */
    void visitColumnsCriterion(List<String> columns);

    /**
     * An order-by criterion visit.
     *
     * @param columns to order by
     * @param ascending {@code true} for ascending, {@code false} for descending order.
     */
    void visitOrderCriterion(List<String> columns, boolean ascending);

    /**
     * A paging-modifier visit.
     *
     * @param page page to query for.
     * @param pageSize limits the request to a certain number of elements.
     */
    void visitPagingCriterion(int page, int pageSize);

    /**
     * A vessel type criterion visit.
     *
     * @param marine whether the vessel type is a marine one
     */
    void visitVesselTypeCriterion(boolean marine);

    /**
     * An empty string-criterion visit.
     *
     * @param columns to be added
     * @param empty whether the columns are empty, or not empty
     */
    void visitEmptyStringCriterion(List<String> columns, boolean empty);

    /**
     * A lock type criterion visit.
     *
     * @param isLockType whether the location is a lock, or not a lock
     */
    void visitLockTypeCriterion(boolean isLockType);
}
