package nl.raldarel.bics2.common.component;

import nl.technolution.hibernate.FacadeProxy;

/**
 * Definition of SCOM Resources.
 *
 */
public interface IComponentResources {
  <I> I createAccessor(FacadeProxy.IFacadeBuilder<I> builder, Class<I> intf);
}
