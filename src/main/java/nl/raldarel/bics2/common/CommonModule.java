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

	@Singleton
	@Provides
	public IComponentResourceSupplier getComponentResourceSupplier(SessionContext context) {
		return new ComponentResourceSupplier(context);
	}

	/**
	 * Calling the provider method directly bypasses Guice, so this singleton is a separate
	 * ComponentResourceSupplier instance from the one bound to IComponentResourceSupplier.
	 */
	@Singleton
	@Provides
	public IComponentResources getComponentResources(SessionContext context) {
		return getComponentResourceSupplier(context);
	}

	@Provides
	public IProxyServerProperties getProxySettings() {
		return proxySettings;
	}

	/**
	 * Built once, so it keeps the dispatcher obtained on first injection even though the
	 * dispatcher provider is unscoped.
	 */
	@Singleton
	@Provides
	public EventDefinition<IEriMessageEventListener> getEriMessageEvent(EventDefinition.IDispatcher dispatcher) {
		return EventDefinition.createEvent(IEriMessageEventListener.class, dispatcher);
	}
	
	/**
	 * Unscoped, so every injection point asks the given supplier for its dispatcher again.
	 */
	@Provides
	public EventDefinition.IDispatcher newExecutorDispatcher(ComponentResourceSupplier resources) {
		return resources.getDispatcher();
	}
}
