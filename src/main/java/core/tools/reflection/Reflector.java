package core.tools.reflection;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.apache.commons.lang.ClassUtils;
import org.apache.commons.lang.WordUtils;

/**
 * Utilidades genericas para acceso por reflexion a los objetos
 *
 */
public class Reflector {
	
	/**
	 * Excluded because every object has getClass, which would otherwise add a "class" entry to
	 * each result.
	 */
	private static final String GET_CLASS="getClass";
	private static final String IS="is";
	private static final String GET="get";

	/**
	 * Obtiene los campos de un determinado objeto.
	 * @param o objeto
	 * @return un diccionario con los campos, null si el objeto es nulo.
	 */
	public static HashMap<String,Object> get(Object o){
		if (o==null) return null;
		try{
			HashMap<String,Object> result = new HashMap<String,Object>();
			Class<?> t= o.getClass();
			// getMethods returns only public methods, inherited ones included. The map keeps no
			// order.
			for(Method m: t.getMethods()){
				if (m.getName().startsWith(GET) || m.getName().startsWith(IS)){
					// Only getters with no parameters are read. Any public no-argument method
					// whose name starts with "get" or "is" counts, whatever its return type.
					if (m.getParameterTypes().length<=0){
						String key=m.getName();
						if (!GET_CLASS.equals(key)){
							if (key.startsWith(IS)) key=key.substring(2);
							else key=key.substring(3);
							// metodos llamados solo "get" o "is" no definen ninguna propiedad
							if (key.isEmpty()) continue;
							// Only the first character is lowercased, so "getFirstName" gives
							// "firstName" and "getURL" gives "uRL".
							key=key.substring(0, 1).toLowerCase()+key.substring(1);
							
							// Each matching getter is actually run, so any side effects it has
							// happen here.
							Object val=m.invoke(o);
							result.put(key,val);
						}
					}
				}
			}
			return result;
		}catch (RuntimeException e) {
			throw e;
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Obtiene el tipo de un determinado objeto.
	 * @param o objeto
	 * @return el tipo del mismo.
	 */
	public static ObjectType getObjectType(Object o){
		if (o==null) return ObjectType.Unknown;
		
		Class<?> t= o.getClass();
		
		if (o instanceof String) return ObjectType.String;
		// byte[] is checked before the general array test so that it gets ByteArray rather than
		// Array.
		if (o instanceof byte[]) return ObjectType.ByteArray;
		if (t.isArray()) return ObjectType.Array;
		// A primitive value arrives boxed, so its wrapper class stands for it.
		if (ClassUtils.wrapperToPrimitive(t) != null) return ObjectType.Primitive;
		
		return ObjectType.Object;
	}
	
	/**
	 * Obtiene el valor de propiedad de un bean desde el nombre de la misma.
	 * @param fieldName nombre de la propiedad
	 * @param bean bean del que extraer la propiedad
	 * @return el objeto con el valor de la propiedad
	 * @throws IntrospectionException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchFieldException
	 */
	public static Object getField (String fieldName, Object bean) throws IntrospectionException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchFieldException{
		// Only the "get" prefix is tried, so "name" looks up getName and an "is" getter is not
		// found. A null bean throws NullPointerException.
		Method getter = bean.getClass().getMethod(GET+WordUtils.capitalize(fieldName));
		return getter.invoke(bean);
	}

	/**
	 * Obtiene el tipo de una propiedad de un bean
	 * @param fieldName nombre de la propiedad en el bean
	 * @param bean bean donde buscar
	 * @return el tipo de la propiedad
	 * @throws IntrospectionException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchFieldException
	 */
	public static Class<?> getFieldType (String fieldName, Object bean) throws IntrospectionException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, NoSuchFieldException{
		Method getter = bean.getClass().getMethod(GET+WordUtils.capitalize(fieldName));
		// The declared return type is used and the getter is not invoked.
		return getter.getReturnType();
	}
	
}
