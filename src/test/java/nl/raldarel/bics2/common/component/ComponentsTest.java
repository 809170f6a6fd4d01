/*
 * Tests component management through a Guice injector backed by a fresh test database.
 * ComponentsManager drives initialize, start, service activation, stop and destroy across a list
 * of components, and rolls back the steps already taken when one fails. Event definitions deliver
 * each published event to every component's listener asynchronously, on separate threads, until
 * the components are destroyed. Accessors created by IComponentResources run each call in its own
 * transaction. Fake components and services append their steps to the shared trace list, and the
 * tests assert on its exact order.
 */
package nl.raldarel.bics2.common.component;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import nl.raldarel.bics2.common.CommonModule;
import nl.raldarel.bics2.common.EBics2Service;
import nl.raldarel.bics2.common.EBics2Task;
import nl.raldarel.bics2.common.SystemClockModule;
import nl.raldarel.bics2.common.TestDatabase;
import nl.raldarel.bics2.common.access.comm.IEriMessageEventListener;
import nl.raldarel.bics2.common.component.config.ServicesGlobalConfig;
import nl.raldarel.bics2.common.component.config.TaskConfig;
import nl.raldarel.bics2.common.component.management.ComponentsManager;
import nl.raldarel.bics2.common.component.management.EventDefinition;
import nl.raldarel.bics2.common.component.management.IComponent;
import nl.raldarel.bics2.common.component.management.IComponentResourceSupplier;
import nl.raldarel.bics2.common.component.management.IComponentServiceSupplier;
import nl.raldarel.bics2.common.component.management.StateStore;
import nl.raldarel.bics2.common.entity.refdata.Provider;
import nl.raldarel.bics2.common.persistence.Bics2Hibernate;
import nl.raldarel.bics2.common.web.IHttpTrafficLogger;
import nl.technolution.core.scheduler.ETaskStatus;
import nl.technolution.hibernate.IDataTx;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ComponentsTest {

    /**
     * JUnit creates a new instance for each test method, so every test gets its own database,
     * injector and empty trace.
     */
    private final Bics2Hibernate hibernate = TestDatabase.start();
    private final Injector injector = Guice.createInjector(hibernate, new CommonModule(null), new SystemClockModule());
    private final List<String> trace = new ArrayList<>();

    @AfterEach
    void stopDatabase() {
        // Stops the database started in the field initializer after every test.
        hibernate.stop();
    }

    /** A component that records its steps and can be told to fail one. */
    private final class Component implements IComponent {
        private final String name;
        private final StateStore state;
        /**
         * The step name on which this component throws ("init", "start", "stop" or "destroy"); an
         * empty string never matches.
         */
        private final String failing;

        Component(String name, String failing) {
            this.name = name;
            this.state = new StateStore(name);
            this.failing = failing;
        }

        /**
         * The step is traced before the throw, so a failed step still shows in the trace. For
         * example, C2 failing "init" records "init C2" and then throws.
         */
        private void step(String step) {
            trace.add(step + " " + getName());
            if (step.equals(failing)) {
                throw new IllegalStateException(step + " fails");
            }
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public EComponentState getState() {
            // State lives in a StateStore. The manager's transitions, such as RUNNING and
            // DESTROYED asserted below, arrive through setState.
            return state.getState();
        }

        @Override
        public void setState(EComponentState newState) {
            state.setState(newState);
        }

        @Override
        public void initialize() {
            step("init");
        }

        @Override
        public void start(IComponentServices services) {
            step("start");
        }

        @Override
        public void stop() {
            step("stop");
        }

        @Override
        public void destroy() {
            step("destroy");
        }
    }

    /** The application's service supplier; it can be told to fail its activation. */
    private final class Services implements IComponentServiceSupplier {
        /**
         * When true, activate records its step and then throws.
         */
        private final boolean failing;

        Services(boolean failing) {
            this.failing = failing;
        }

        @Override
        public void activate() {
            trace.add("activate services");
            if (failing) {
                throw new IllegalStateException("activate fails");
            }
        }

        @Override
        public void deactivate() {
            trace.add("deactivate services");
        }

        @Override
        public Set<Map.Entry<String, ETaskStatus>> getTaskStatusSet() {
            return Set.of();
        }

        /**
         * The remaining suppliers are empty stubs; the tests only check the order of activate and
         * deactivate.
         */
        @Override
        public void createTask(String taskName, TaskBase theTask) {
        }

        @Override
        public void createSoapService(String name, Object service, IHttpTrafficLogger trafficLogger) {
        }

        @Override
        public void createTokenSecuredRestService(EBics2Service restClient, RestResources restConfig) {
        }

        @Override
        public void createRestService(String name, IHttpTrafficLogger trafficLogger, RestResources restConfig) {
        }

        @Override
        public void createWebService(String name, String url) {
        }
    }

    /**
     * Creates one component per argument, named C0, C1 and so on by position. Each argument is
     * that component's failing step, with "" meaning none.
     */
    private List<IComponent> components(String... failingSteps) {
        List<IComponent> result = new ArrayList<>();
        for (int i = 0; i < failingSteps.length; i++) {
            result.add(new Component("C" + i, failingSteps[i]));
        }
        return result;
    }

    @Test
    void lifecycleRunsInOrderAndStopsInReverse() {
        ComponentsManager manager = injector.getInstance(ComponentsManager.class);
        List<IComponent> components = components("", "");
        manager.initializeComponents(components);
        // needsDestroy becomes true after initialization and needsStop after start; both turn
        // false after stop and destroy.
        assertTrue(manager.needsDestroy());
        manager.startComponents(new Services(false));
        assertTrue(manager.needsStop());
        assertEquals(EComponentState.RUNNING, components.get(0).getState());
        manager.stopComponents();
        assertFalse(manager.needsStop());
        manager.destroyComponents();
        assertFalse(manager.needsDestroy());
        // Initialize and start run in list order, and services activate only after every component
        // has started. Services deactivate before any component stops, and stop and destroy run in
        // reverse order.
        assertEquals(List.of("init C0", "init C1", "start C0", "start C1", "activate services", "deactivate services",
                "stop C1", "stop C0", "destroy C1", "destroy C0"), trace);
        assertEquals(EComponentState.DESTROYED, components.get(0).getState());
        // A manager whose components are destroyed refuses to start again.
        assertThrows(IllegalStateException.class, () -> manager.startComponents(new Services(false)));
    }

    @Test
    void failuresAreRolledBack() {
        ComponentsManager initFails = injector.getInstance(ComponentsManager.class);
        // C2 fails to initialize, so only C0 and C1, which succeeded, are destroyed, in reverse.
        // Nothing was started, so stopping afterwards throws.
        assertThrows(IllegalStateException.class, () -> initFails.initializeComponents(components("", "", "init")));
        assertEquals(List.of("init C0", "init C1", "init C2", "destroy C1", "destroy C0"), trace);
        assertThrows(IllegalStateException.class, initFails::stopComponents);

        trace.clear();
        ComponentsManager startFails = injector.getInstance(ComponentsManager.class);
        // C1 fails to start, so only C0 is stopped and services are never activated. The
        // components remain initialized, so the manager still needs a destroy.
        startFails.initializeComponents(components("", "start", ""));
        assertThrows(IllegalStateException.class, () -> startFails.startComponents(new Services(false)));
        assertEquals(List.of("init C0", "init C1", "init C2", "start C0", "start C1", "stop C0"), trace);
        assertTrue(startFails.needsDestroy());

        trace.clear();
        ComponentsManager activateFails = injector.getInstance(ComponentsManager.class);
        activateFails.initializeComponents(components("", ""));
        // Activation fails after both components have started, so both are stopped in reverse.
        // Deactivate is not traced because activation never completed.
        assertThrows(IllegalStateException.class, () -> activateFails.startComponents(new Services(true)));
        assertEquals(List.of("init C0", "init C1", "start C0", "start C1", "activate services", "stop C1", "stop C0"), trace);
    }

    @Test
    void eventsReachEachComponentOnItsOwnExecutorUntilDestroyed() throws Exception {
        // A TypeLiteral is needed to ask the injector for the generic EventDefinition type.
        EventDefinition<IEriMessageEventListener> event =
                injector.getInstance(Key.get(new TypeLiteral<EventDefinition<IEriMessageEventListener>>() { }));
        // Both resource interfaces resolve to the same instance.
        assertSame(injector.getInstance(IComponentResourceSupplier.class), injector.getInstance(IComponentResources.class));
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        List<Thread> threads = new CopyOnWriteArrayList<>();
        List<IComponent> components = components("", "");
        for (IComponent component : components) {
            // Listeners are registered per component before the manager initializes them. Each one
            // records the thread it runs on, and C0's listener throws on "boom".
            event.subscriber().addListener(component, new IEriMessageEventListener() {
                @Override
                public void invalidResponseReceived(String message, String exception) {
                    threads.add(Thread.currentThread());
                    if (component == components.get(0) && message.equals("boom")) {
                        throw new IllegalStateException("listener fails");
                    }
                    received.add(component.getName() + " " + message);
                }

                @Override
                public void responseReceivedForUnknownMessage(String message, String exception) {
                }
            });
        }
        ComponentsManager manager = injector.getInstance(ComponentsManager.class);
        manager.initializeComponents(components);
        manager.startComponents(new Services(false));

        // C0's failure on "boom" must not stop it from receiving m1 and m2, while C1 receives all
        // three in publish order.
        event.publisher().invalidResponseReceived("boom", null);
        event.publisher().invalidResponseReceived("m1", null);
        event.publisher().invalidResponseReceived("m2", null);
        List<String> c0 = new ArrayList<>();
        List<String> c1 = new ArrayList<>();
        // Delivery is asynchronous, so this waits up to five seconds for each of the five expected
        // lines (two for C0, three for C1).
        for (int i = 0; i < 5; i++) {
            String line = received.poll(5, TimeUnit.SECONDS);
            (line.startsWith("C0") ? c0 : c1).add(line);
        }
        assertEquals(List.of("C0 m1", "C0 m2"), c0);
        assertEquals(List.of("C1 boom", "C1 m1", "C1 m2"), c1);
        // At least one recorded thread differs from the first, which shows the two components'
        // listeners are not called on one thread.
        assertNotEquals(threads.get(0), threads.stream().filter(t -> t != threads.get(0)).findFirst().orElse(threads.get(0)));

        // While the event is deactivated, "dropped" must never reach a listener; the event is
        // reactivated before shutdown.
        event.deactivate();
        event.publisher().invalidResponseReceived("dropped", null);
        event.activate();
        manager.stopComponents();
        manager.destroyComponents();
        // After destroy, a publish reaches no one and every listener thread ends within two
        // seconds. The final empty poll confirms that neither "dropped" nor this message arrived.
        event.publisher().invalidResponseReceived("after destroy", null);
        for (Thread thread : threads) {
            thread.join(2000);
            assertFalse(thread.isAlive());
        }
        assertNull(received.poll(100, TimeUnit.MILLISECONDS));
    }

    /** The accessor interface of a caller, and its facade over one transaction. */
    public interface IProviderStore {
        /**
         * With fail set, the row is saved and flushed before the throw, so only a rollback can
         * keep it out of the table.
         */
        void store(String providerId, boolean fail);

        long count();
    }

    @Test
    void eachAccessorCallIsItsOwnTransaction() {
        IComponentResources resources = injector.getInstance(IComponentResources.class);
        // The factory gets an IDataTx and builds the facade. Going by the test, each call on the
        // returned store runs in a transaction of its own.
        IProviderStore store = resources.createAccessor((IDataTx tx) -> new IProviderStore() {
            @Override
            public void store(String providerId, boolean fail) {
                Provider provider = new Provider(false, null);
                provider.setProviderId(providerId);
                tx.getHibernateSession().save(provider);
                tx.getHibernateSession().flush();
                if (fail) {
                    throw new IllegalArgumentException("rejected " + providerId);
                }
            }

            @Override
            public long count() {
                // Counts all Provider rows with an HQL query.
                return tx.getHibernateSession().createQuery("select count(*) from Provider", Long.class).getSingleResult();
            }
        }, IProviderStore.class);

        store.store("P1", false);
        assertEquals(1, store.count());
        // The exception reaches the caller with its message intact. P2, though already flushed, is
        // not counted afterwards, so its transaction was rolled back while P1's stayed committed.
        IllegalArgumentException failure = assertThrows(IllegalArgumentException.class, () -> store.store("P2", true));
        assertEquals("rejected P2", failure.getMessage());
        assertEquals(1, store.count());
    }

    @Test
    void servicesAndTasks() {
        // These are the default values of a freshly built global services configuration.
        ServicesGlobalConfig config = new ServicesGlobalConfig();
        assertEquals("/reference", EBics2Service.RDS_REST.getConfig(config).getPath());
        assertEquals("/conecalc", EBics2Service.CC_REST.getConfig(config).getPath());
        assertEquals(604800, EBics2Service.SPA_WEB.getConfig(config).getSessionTimeout());
        assertEquals(3600, EBics2Service.AM_SOAP.getConfig(config).getSessionTimeout());
        // fromId matches the constant's name and returns null for an unknown id instead of
        // throwing.
        assertSame(EBics2Service.CL_SOAP, EBics2Service.fromId("CL_SOAP"));
        assertNull(EBics2Service.fromId("unknown"));
        assertSame(EBics2Task.RDS_UPDATER, EBics2Task.fromId("RDS_UPDATER"));
        assertNull(EBics2Task.fromId("unknown"));

        // The stop flag starts false and is set by requestStop.
        TaskBase task = new TaskBase() {
            @Override
            public TaskConfig getTaskConfig() {
                return new TaskConfig(java.time.Duration.ofMinutes(1), java.time.Duration.ofSeconds(10), true);
            }
        };
        assertFalse(task.isStopRequested());
        task.requestStop();
        assertTrue(task.isStopRequested());
        // The one-minute execute interval comes back as an object whose getMillis gives 60000.
        assertEquals(60000, task.getTaskConfig().getExecuteInterval().getMillis());
    }
}
