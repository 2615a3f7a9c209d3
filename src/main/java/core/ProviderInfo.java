/*
 * Keeps the provider names configured for one provider class and the index of the selected one.
 * The constructor has Core read the default name and the list of names from the providers XML. It
 * then checks that every listed name is a bean in the Spring context and that the default is one
 * of them, selecting its index, so Core must be initialized first. Afterwards getNextProviderName
 * steps through the list in a cycle and setCurrentProvider jumps to a given name.
 */
package core;

import core.error.BuildingErrorCode;
import core.error.CoreBuildingException;
import core.providers.ProviderBase;
import core.providers.error.CoreProvidersException;
import core.providers.error.ProvidersErrorCode;

/** Clase para almacenar información de un {@link ProviderBase} */ 
public class ProviderInfo{
	private static final String EL_PROVEEDOR = "El proveedor ";
	private static final String OF = " of ";
	private static final String NOT_FOUND = " not found";
	private static final String PROVIDER = "Provider ";
	private static final String NO_EXISTE_EN_EL_CONTEXTO_SPRING = " no existe en el contexto Spring.";
	private Class<? extends ProviderBase> providerClass;
	private int provselected = -1;
	private boolean loopAlternativesProviders = false;
	private String defaultProvider;
	private String[] listOfProviders;
	private boolean locked = false;
	
	public ProviderInfo(Class<? extends ProviderBase> providerClass){
		this.providerClass = providerClass;
		// Must run before the check below, which reads the listOfProviders and defaultProvider
		// filled in here.
		Core.setProviderConfiguration(this);
		checkConsistanceAndPreselect();
	}
	
	private void checkConsistanceAndPreselect(){
		// If the default name appears twice the last index wins; an empty list leaves provselected
		// at -1 and ends in the exception below.
		for(int i=0; i<listOfProviders.length;i++){
			if (listOfProviders[i].equals(defaultProvider)){
				provselected = i;
			}
			if (!Core.existsObject(listOfProviders[i])){
				throw new CoreBuildingException(BuildingErrorCode.CORE_CONFIGURATION,
						EL_PROVEEDOR+listOfProviders[i]+NO_EXISTE_EN_EL_CONTEXTO_SPRING);
		}}
		if (provselected == -1){
			throw new CoreBuildingException(BuildingErrorCode.CORE_CONFIGURATION, 
					EL_PROVEEDOR + defaultProvider + " no forma parte de los definidos para " + getProviderTypeName());
		}
	}
	
	public String getProviderTypeName(){
		return providerClass.getSimpleName();
	}

	public String getDefaultProvider() {
		return defaultProvider;
	}
	
	public String[] getListOfProviders(){
		return listOfProviders;
	}

	public Class<? extends ProviderBase> getProviderClass() {
		return providerClass;
	}

	public void setProviderClass(Class<? extends ProviderBase> providerClass) {
		this.providerClass = providerClass;
	}

	public void setDefaultProvider(String defaultProvider) {
		this.defaultProvider = defaultProvider;
	}
	
	public void setListOfProviders(String[] listOfProviders){
		this.listOfProviders = listOfProviders;
	}

	/**
	 * Advances cyclically and stops at the default unless looping is on: with [a, b, c], default b
	 * and b selected, successive calls return c, then a, then null for b, though the index has
	 * moved onto b.
	 */
	public String getNextProviderName(){
		provselected++;
		if (provselected>=listOfProviders.length) 
			provselected=0;
		String result = getCurrentProvider();
		if (loopAlternativesProviders || result == null || !result.equals(defaultProvider)){
			return result;
		}
		return null;
	}
	
	public String getCurrentProvider(){
		return listOfProviders[provselected];	
	}

	public void setCurrentProvider(String providerName) {
        int tosel = -1;
		for(int i=0; i<listOfProviders.length;i++){
			if (listOfProviders[i].equals(providerName)){
				tosel = i;
				break;
            }
        }
        if (tosel == -1) {
			throw new CoreProvidersException(ProvidersErrorCode.PROVIDER_NOT_FOUND,
					PROVIDER + providerName + OF
							+ getProviderTypeName() + NOT_FOUND);
		}
		provselected = tosel;
	}

	public void setLoopAlternativesProviders(boolean loopAlternativesProviders) {
			this.loopAlternativesProviders = loopAlternativesProviders;
		}

	public boolean existsProvider(String providerName){
        for (String p : listOfProviders) {
            if (p.equals(providerName)) {
				return true;
			}
		}
		return false;
	}
	
	public void checkProvider(String providerName){
		// A null name passes without being checked.
		if (providerName != null && !existsProvider(providerName)){
			throw new CoreProvidersException(ProvidersErrorCode.PROVIDER_NOT_FOUND,
					PROVIDER + providerName + OF
							+ getProviderTypeName() + NOT_FOUND);
		}
	}
	
	public boolean isLocked(){
		return locked;
	}
	
}
