package core;

import core.error.BuildingErrorCode;
import core.error.CoreBuildingException;
import core.error.CoreCausedException;
import core.error.CoreException;
import core.error.ErrorCode;
import core.io.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** Clase completa para poder obtener los objetos desde Spring y para la iniciación de Core */
public class Core {
	/** 
	 * Nombre de la etiqueta XML <code>name</code>.
	 */
	private static final String NAME = "name";
	/**
	 * XPath prefix for the provider entries. A provider's element is named after its class's
	 * simple name, so two provider classes with the same simple name share one entry.
	 */
	private static final String PROVIDERS = "/Providers/";
	private static final String DEFAULTPROVIDERSPATH = "core/conf/CoreProviders.xml";
	private static final String DEFAULTCOREBEANSPATH = "core/conf/CoreBeans.xml";
	private static ApplicationContext ctx = null;
	private static Document coreProvidersDocument = null;
	
	
	/**
	 * Only the first call has any effect while ctx is null. The providers file is parsed before
	 * the Spring context is built, and ctx is assigned last, so isInited stays false if either
	 * step throws.
	 */
	public static void init(){
		if (ctx == null){
			initCoreProvidersFile();
			ClassPathXmlApplicationContext newCtx = new ClassPathXmlApplicationContext(new String[]{DEFAULTCOREBEANSPATH});
			Resources.addClassLoader(newCtx.getClassLoader());
			ctx = newCtx;
		}
	}	
	/**
	 * Ignored if Core is already initialised. Otherwise it does the same setup as init(), but with
	 * a context supplied by the caller instead of CoreBeans.xml.
	 */
	public static void init(ApplicationContext newCtx){
		if (ctx != null) return;
		initCoreProvidersFile();
		Resources.addClassLoader(newCtx.getClassLoader());
		ctx = newCtx;
	}
	
	/**
	 * Both class loaders are registered before the lookup, so the providers file can be found from
	 * either of them.
	 */
	private static void initCoreProvidersFile(){
		Resources.addClassLoader(Core.class.getClassLoader());
		Resources.addClassLoader(Thread.currentThread().getContextClassLoader());
		try (InputStream fis = Resources.getResourceAsStream(DEFAULTPROVIDERSPATH)){
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// No se resuelven entidades externas al leer la configuración
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setXIncludeAware(false);
			factory.setExpandEntityReferences(false);
			coreProvidersDocument = factory.newDocumentBuilder().parse(fis);
		}catch (ParserConfigurationException e) {
			throw new CoreBuildingException(BuildingErrorCode.PARSING_COREPROVIDERS_ERROR, e);
		}catch (SAXException e) {
			throw new CoreBuildingException(BuildingErrorCode.PARSING_COREPROVIDERS_ERROR, e);
		}catch (IOException e) {
			throw new CoreBuildingException(BuildingErrorCode.READ_COREPROVIDERS_ERROR, e);
		}
	}
	
	/**
	 * Clears both the context and the parsed providers document, so the next init reads them
	 * again. Class loaders already added to Resources are left in place.
	 */
	public static void reset(){
		ctx = null;
		coreProvidersDocument = null;
	}
	
	/** Indica si el proceso de inicialización ha sido realizado o no */
	public static boolean isInited(){
		return isInitied();
	}
	/** Indica si el proceso de inicialización ha sido realizado o no */
	public static boolean isInitied(){
		return (ctx != null);
	}
	
	/**
	 * Before init, ctx is null. The resulting NullPointerException is reported as a CoreException
	 * with DATA_INVALID.
	 */
	public static Object get(String beanName){
		try {
			return ctx.getBean(beanName);
		}catch (NullPointerException ex){
			throw new CoreException(ErrorCode.DATA_INVALID,"No se ha iniciado Core.init",ex);
		}
	}
	
	/** Devuelve el objeto solicitado como String y devuelve null si su valor es nulo */
	public static String instanceString(String beanName){return getString(beanName);}
	/** Devuelve el objeto solicitado como String y devuelve null si su valor es nulo */
	public static String getString(String beanName){
		Object result = Core.get(beanName);
		// A bean whose text is "null" in any case, such as "NULL", is treated as a missing value.
		if ((result == null) || ("null".equalsIgnoreCase(result.toString() ))){
			return null;
		} else {
			 return result.toString();
		}
	}
	
	/** Devuelve el objeto solicitado como Int */
	public static int instanceInt(String beanName){return getInt(beanName);}
	/** Devuelve el objeto solicitado como Int */
	public static int getInt(String beanName){
		String str = getString(beanName);
		// A null value from getString makes parseInt throw NumberFormatException.
		return Integer.parseInt(str);
	}
	
	/** Devuelve el objeto solicitado como Long */
	public static long instanceLong(String beanName){return getLong(beanName);}
	/** Devuelve el objeto solicitado como Long */
	public static long getLong(String beanName){
		String str = getString(beanName);
		// A null value makes parseLong throw NumberFormatException.
		return Long.parseLong(str);
	}
	
	/** Devuelve el objeto solicitado como Double */
	public static double instanceDouble(String beanName){return getDouble(beanName);}
	/** Devuelve el objeto solicitado como Double */
	public static double getDouble(String beanName){
		String str = getString(beanName);
		// Unlike the integer variants, parseDouble throws NullPointerException on a null value.
		return Double.parseDouble(str);
	}	
	
	/**
	 * Interpreta si el Bean encontrado por {@code beanName} contiene un campo un texto
	 * indicando un <i>si</i>. Se entiende {@code true} cuando contiene alguno de estos
	 * valores (en mayusculas o minusculas):
	 * y, yes, j, ja, s, si, 1, o, oui, t, true 
	 * @param beanName nombre del objeto que debe contener el texto que se pregunta
	 * @return 	{@code true} en caso de encontrar un valor que se entiende Yes, 
	 * 			en caso contrario {@code false}
	 */
	public static boolean isYes(String beanName){
		String str = getString(beanName);
		if (str == null) return false;
		// The value must match an entry exactly after lowercasing. "YES" counts as yes, but " yes"
		// with a space does not.
		str = str.toLowerCase();
		String[] yeses = {"y","yes","j","ja","s","si","1","o","oui","t","true"};
		for(String yes : yeses){
			if (yes.equals(str)) return true;
		}
		return false;
	}
	
	/** Devuelve un objeto con el tipo pedido o null si el objeto es nulo. */
	public static <T> T getAs(String beanName, Class<T> cls){
		// A null bean returns null whatever type is asked for. A non-null bean of another type
		// raises CAST_ERROR.
		Object result = Core.get(beanName);
		if (result==null) return null;
		if (cls.isInstance(result)){
			return cls.cast(result);
		} else if (cls.isAssignableFrom(result.getClass())){
			return cls.cast(result);	
		} else {
			throw new CoreException(ErrorCode.CAST_ERROR,beanName+ " is not a "+cls.getName());
		}
	}
	
	/** Indica si existe un objeto accesible mediante el nombre pasado
	 * @param name nombre del objeto buscado
	 * @return <code>true</code> si existe el objeto o <code>false</code> en otro caso
	 * */
	public static boolean existsObject(String name){
		// Unlike get, this is not guarded, so calling it before init throws a raw
		// NullPointerException.
		return ctx.containsBean(name);
	}
	
	/**
	 * Requires the providers document loaded by init. Fills info with the defaultProvider
	 * attribute and the name of every add child. The children keep document order, which is the
	 * rotation order used by ProviderInfo.
	 */
	static void setProviderConfiguration(ProviderInfo info){
		try{
			//Leer del XML de configuración el proveedor por defecto y el nombre de las implementaciones
			String name = info.getProviderClass().getSimpleName();
			XPath xPath = XPathFactory.newInstance().newXPath(); 
			String defaultProvider = xPath.evaluate(PROVIDERS+name+"/@defaultProvider", coreProvidersDocument);
			// XPath returns an empty string when the element or attribute is absent. In that case
			// the provider counts as not configured.
			if (defaultProvider.length() == 0) {
				throw new CoreBuildingException(BuildingErrorCode.CORE_CONFIGURATION, 
						"Provider '"+name+"' not configured");
			}
			NodeList nodeList = (NodeList)xPath.evaluate(PROVIDERS+name+"/add", 
					coreProvidersDocument, XPathConstants.NODESET);
			Element element = null;
			ArrayList<String> providers = new ArrayList<String>();
			for(int i=0; i < nodeList.getLength(); i++){
				element = (Element)nodeList.item(i);
				// An add element without a name attribute contributes an empty string.
				providers.add(element.getAttribute(NAME));
			}
			info.setDefaultProvider(defaultProvider);
			info.setListOfProviders(providers.toArray(new String[providers.size()]));
		} catch (CoreException e){
			// Se relanza la excepcion sin modificarla
			throw e;
		} catch (Throwable t){
			// Any non-CoreException failure is wrapped with the generic ERROR code.
			throw new CoreCausedException(ErrorCode.ERROR,t);
		}
	}
}
