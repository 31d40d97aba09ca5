/*
 * Gives each test method its own Robolectric sandbox, and that sandbox's class loader also takes
 * in the javax.microedition.lcdui classes. Those classes are loaded and instrumented alongside the
 * Android classes they call. The configuration is copied field by field from the default one. Only
 * the rule for which classes are acquired and the object's identity are changed.
 */
package garlaro.main;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric never loads javax.* classes in its sandbox, so the game's javax.microedition.lcdui
 * would draw on Android classes without shadows. This runner loads that package in the sandbox.
 * Use it for every test that reaches the drawing layer. Each test runs in a fresh sandbox.
 */
public class GameTestRunner extends RobolectricTestRunner {

	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Seeding the builder from the default configuration keeps every other field as
		// Robolectric would set it: translations, intercepted methods and the packages to skip.
		InstrumentationConfiguration.Builder b = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
		return new InstrumentationConfiguration(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
				b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument,
				b.packagesToNotInstrument, b.classesToNotInstrumentRegex) {
			@Override
			public boolean shouldAcquire(String name) {
				// The trailing dot makes this a prefix match on the package and anything below it.
				// Every other class name falls back to the default rule.
				return name.startsWith("javax.microedition.lcdui.") || super.shouldAcquire(name);
			}

			// Equal to no other config, so each test gets a sandbox of its own: the game's statics start fresh,
			// as in a new process on a device.
			@Override
			public boolean equals(Object o) {
				return o == this;
			}

			@Override
			public int hashCode() {
				// Kept consistent with identity equals, because equal objects must share a hash
				// code.
				return System.identityHashCode(this);
			}
		};
	}
}
