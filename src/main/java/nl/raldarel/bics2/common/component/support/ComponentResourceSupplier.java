package nl.raldarel.bics2.common.component.support;

import com.google.common.base.Stopwatch;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.common.component.management.IComponentResourceSupplier;
import nl.technolution.core.Log;
import nl.technolution.hibernate.FacadeProxy;
import nl.technolution.hibernate.SessionContext;

import org.slf4j.Logger;

/**
 * The {@link IComponentResourceSupplier} that provides resources that need to be available for components.
 * 
 */
public final class ComponentResourceSupplier implements IComponentResourceSupplier {

	private static final Logger LOG = Log.getLogger();
	private final SessionContext context;
	private final List<EventDefinition<?>> eventDefinitions = new ArrayList<>();
	private final Map<Class<? extends Object>, Object> accessors = new HashMap<>();
	/**
	 * Keyed by reference identity, so two components that are equal but distinct objects each get
	 * their own executor.
	 */
	private final Map<IComponent, ExecutorService> componentExecutors = new IdentityHashMap<>();

	/**
	 * Instantiates a new component resource supplier.
	 * 
	 * @param context
	 *            the context
	 */
	@Inject
	public ComponentResourceSupplier(final SessionContext context) {
		this.context = context;
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	public void activate() {
		for (EventDefinition<?> eventDefs : this.eventDefinitions) {
			eventDefs.activate();
		}
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	public void deactivate() {
		for (EventDefinition<?> eventDefinition : this.eventDefinitions) {
			eventDefinition.deactivate();
		}
		this.eventDefinitions.clear();

		// Definitions are deactivated and dropped before the executors are stopped, and the wait
		// for executors to end is capped at one second.
		shutdownEventHandlers(1, TimeUnit.SECONDS);
	}

	/**
	 * Tries to shutdown the event handler in a timely manner.
	 * 
	 * @param maxWaitTime
	 *            Maximum time to spend waiting for executors to terminate.
	 * @param timeUnit
	 *            the unit of {@code maxWaitTime}
	 */
	private void shutdownEventHandlers(final int maxWaitTime, final TimeUnit timeUnit) {
		Stopwatch stopwatch = Stopwatch.createStarted();
		// Request shutdown from all
		for (ExecutorService service : this.componentExecutors.values()) {
			// shutdownNow interrupts running tasks and drops queued ones. Every executor is asked
			// first, so they all wind down in parallel within the single time budget.
			service.shutdownNow();
		}
		// Wait for all executors to terminate
		while (true) {
			// Finished executors are removed as they end, so only the ones that overran are left
			// for the error log below.
			this.componentExecutors.values().removeIf(ExecutorService::isTerminated);
			// Elapsed time is truncated to whole units. With a limit of 1 second, the loop runs
			// until a full second has passed.
			if (this.componentExecutors.isEmpty() || stopwatch.elapsed(timeUnit) >= maxWaitTime) {
				break;
			}
			// Polls every 50 microseconds. An interrupt cannot cut the wait short.
			Uninterruptibles.sleepUninterruptibly(50, TimeUnit.MICROSECONDS);
		}
		// Check if all executors are terminated in time
		for (Map.Entry<IComponent, ExecutorService> entry : this.componentExecutors.entrySet()) {
			LOG.error("Component '{}' event processor failed to stop in time", entry.getKey().getName());
		}
		// Let them go, not much more we can do.
		this.componentExecutors.clear();
	}

	/**
	 * ${@inheritDoc}
	 */
	@Override
	public <I> I createAccessor(final FacadeProxy.IFacadeBuilder<I> builder, final Class<I> accessorInterface) {
		I accessor = (I) FacadeProxy.create(builder, accessorInterface, this.context);
		// Warn when an accessor of the same class is registered again
		if (this.accessors.put(accessor.getClass(), accessor) != null) {
			LOG.warn("Reregistered accessor: {}", accessorInterface);
		}
		return accessor;
	}

	/**
	 * Registers an event, so that {@link #activate()} and {@link #deactivate()} reach it.
	 * 
	 * @param eventDefinition
	 *            the event
	 * @return the event
	 */
	public <T extends EventListener> EventDefinition<T> addEventDefinition(final EventDefinition<T> eventDefinition) {
		this.eventDefinitions.add(eventDefinition);
		return eventDefinition;
	}

	/**
	 * Gets a dispatcher that hands out a single-threaded executor per component.
	 * 
	 * @return the dispatcher
	 */
	public EventDefinition.IDispatcher getDispatcher() {
		// Creates an executor lazily on a component's first request and reuses it afterwards. Each
		// component's events run on one thread, one at a time, in submission order.
		return component -> {
			// Individual executor per component
			ExecutorService executorService = componentExecutors.get(component);
			if (executorService == null) {
				executorService = Executors.newSingleThreadExecutor();
				componentExecutors.put(component, executorService);
			}
			return executorService;
		};
	}
}
