package nl.raldarel.bics2.common.component.management;

import nl.raldarel.bics2.common.component.IComponentResources;

/** Interface to register component resources. */
public interface IComponentResourceSupplier extends IComponentResources, IActivatable {}
