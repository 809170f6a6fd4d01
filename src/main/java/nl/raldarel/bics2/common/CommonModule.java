/*
 * Guice module that wires shared BICS2 services: one ComponentResourceSupplier, built from the
 * injected SessionContext, backs the IComponentResourceSupplier and IComponentResources bindings,
 * the dispatcher and the ERI message event definition. The proxy settings are handed in at
 * construction and returned as the same instance on every injection.
 */
package nl.raldarel.bics2.common;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import javax.inject.Singleton;

import nl.raldarel.bics2.common.access.comm.IEriMessageEventListener;
import nl.raldarel.bics2.common.component.IComponentResources;
import nl.raldarel.bics2.common.component.config.IProxyServerProperties;
import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.component.management.IComponentResourceSupplier;
import nl.raldarel.bics2.common.component.support.ComponentResourceSupplier;
import nl.technolution.hibernate.SessionContext;

/** Use case: Bind common BICS2 classes to injectable interfaces */
public final class CommonModule extends AbstractModule {
	private final IProxyServerProperties proxySettings;

	public CommonModule(IProxyServerProperties proxySettings) {
		this.proxySettings = proxySettings;
	}

	/**
	 * The singleton scope is what lets the interface providers below share one supplier; without
	 * it each injection would construct a separate supplier from the session context.
	 */
	@Singleton
	@Provides
	public ComponentResourceSupplier getComponentResourceSupplier(SessionContext context) {
		return new ComponentResourceSupplier(context);
	}

	/**
	 * The one ComponentResourceSupplier serves IComponentResourceSupplier, IComponentResources and
	 * the dispatcher.
	 */
	@Provides
	public IComponentResourceSupplier getResourceSupplier(ComponentResourceSupplier resources) {
		return resources;
	}

	@Provides
	public IComponentResources getComponentResources(ComponentResourceSupplier resources) {
		return resources;
	}

	@Provides
	public IProxyServerProperties getProxySettings() {
		return proxySettings;
	}

	/**
	 * Built once, and registered with the supplier so that its activation follows the components'.
	 */
	@Singleton
	@Provides
	public EventDefinition<IEriMessageEventListener> getEriMessageEvent(ComponentResourceSupplier resources) {
		// The definition is built on the supplier's own dispatcher, the same source
		// newExecutorDispatcher exposes, and the value returned by addEventDefinition is what gets
		// injected.
		return resources.addEventDefinition(EventDefinition.createEvent(IEriMessageEventListener.class, resources.getDispatcher()));
	}
	
	/**
	 * Not scoped itself, but it delegates to the single supplier, so the dispatcher comes from the
	 * same object that the event definition uses.
	 */
	@Provides
	public EventDefinition.IDispatcher newExecutorDispatcher(ComponentResourceSupplier resources) {
		return resources.getDispatcher();
	}
}
