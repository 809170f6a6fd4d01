package nl.raldarel.bics2.common.component.management;

import java.util.Map;
import java.util.Set;

import nl.raldarel.bics2.common.component.IComponentServices;
import nl.technolution.core.scheduler.ETaskStatus;

/** Supply Services to components. */
public interface IComponentServiceSupplier extends IComponentServices, IActivatable {
  /** @return the set of task status. */
  Set<Map.Entry<String, ETaskStatus>> getTaskStatusSet();
}
