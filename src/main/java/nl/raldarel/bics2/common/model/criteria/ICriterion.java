package nl.raldarel.bics2.common.model.criteria;

/**
 * Criteria pattern for data queries. {@link ICriterion} instances are visited by an
 * {@link ICriterionVisitor} to build the corresponding query.
 */
public interface ICriterion {

    /**
     * Each criterion calls the one visit method that matches its own kind on the given visitor.
     */
    void accept(ICriterionVisitor visitor);

    boolean makesDataModelUnsafe();
}
