import core.Core;
import core.ProviderInfo;
import core.providers.ProviderBase;
import core.tools.preprocessor.Preprocessor;

/** A short example of the library in use, as a caller writes it. */
public class Example {
	/** A provider type: its implementations are listed in core/conf/CoreProviders.xml. */
	public abstract static class Greeter extends ProviderBase {
		public abstract String greet(String name);

		static Greeter current(ProviderInfo info) {
			return (Greeter) instance(info);
		}
	}

	/** The default provider; it fails to build, so the next one answers. */
	public static class Offline extends Greeter {
		public Offline() {
			throw new IllegalStateException("offline");
		}

		public String greet(String name) {
			return null;
		}
	}

	public static class Polite extends Greeter {
		public String greet(String name) {
			return "Good day, " + name;
		}
	}

	public static void main(String[] args) {
		Core.init();
		String app = Core.getString("appName");
		int port = Core.getInt("port");
		boolean debug = Core.isYes("debug");
		System.out.println("appName=" + app + " port=" + port + " debug=" + debug);

		Greeter greeter = Greeter.current(new ProviderInfo(Greeter.class));
		System.out.println(greeter.getClass().getSimpleName() + " answers: " + greeter.greet(app));

		Preprocessor template = new Preprocessor("Welcome to @app@ on port @port@@debug?{ (debug)}.");
		template.set("app", app);
		template.set("port", String.valueOf(port));
		if (debug)
			template.set("debug", "yes");
		System.out.println(template.compute());
	}
}
