package nl.raldarel.bics2.common.entity.compound;

import java.util.Collection;

import nl.raldarel.bics2.common.entity.file.ReportingUnitEntity;

/**
 * Gives access to the reporting units of a compound.
 */
public interface IReportingUnitContainer {

    /**
     * Return all non-null reporting units of the compound object, in the same order as the (nullable) getters.
     * 
     * @return reporting units;
     */
    public Collection<ReportingUnitEntity> getReportingUnits();
}
