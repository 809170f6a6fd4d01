package nl.raldarel.bics2.common;

import com.google.inject.AbstractModule;

import java.time.Clock;

/** Setup injection of the system clock in the default time zone */
public final class SystemClockModule extends AbstractModule {
	@Override
	public void configure() {
		// The default zone is read once here; later changes to the JVM default zone are not seen
		// by the injected clock.
		bind(Clock.class).toInstance(Clock.systemDefaultZone());
	}
}
