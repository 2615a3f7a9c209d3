/*
 * Spring XML application context whose bean definitions come from input streams already opened by
 * the caller instead of from file paths. Each constructor wraps every stream in an
 * InputStreamResource, optionally passes a parent context to the superclass, and then calls
 * refresh, which loads the definitions through getConfigResources.
 */
package core;

import java.io.InputStream;

import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractXmlApplicationContext;
import org.springframework.core.io.InputStreamResource;
import org.springframework.core.io.Resource;

/**
 * Contexto de Spring que carga la configuración desde InputStream. 
 *
 */
public class StreamApplicationContext extends AbstractXmlApplicationContext{

    private Resource[] configResources;

    public StreamApplicationContext(InputStream input){
    	// Assigned before refresh because refresh reads the definitions through
    	// getConfigResources; the other way round it would find no resources to load.
    	configResources = new Resource[]{new InputStreamResource(input)};
		refresh();
    }

    public StreamApplicationContext(InputStream input, ApplicationContext parent){
    	super(parent);
    	configResources = new Resource[]{new InputStreamResource(input)};
		refresh();
    }

    public StreamApplicationContext(InputStream[] input){
    	configResources = new Resource[input.length];
    	for(int i=0; i < configResources.length; i++)
    		configResources[i] = new InputStreamResource(input[i]);
		refresh();
    }
    public StreamApplicationContext(InputStream[] input, ApplicationContext parent){
    	super(parent);
    	configResources = new Resource[input.length];
    	for(int i=0; i < configResources.length; i++)
    		configResources[i] = new InputStreamResource(input[i]);
		refresh();
    }


	/**
	 * An InputStreamResource cannot be read twice, so the validation mode is set here instead of
	 * being detected from the stream.
	 */
	@Override
	protected void initBeanDefinitionReader(XmlBeanDefinitionReader reader) {
		reader.setValidationMode(XmlBeanDefinitionReader.VALIDATION_XSD);
	}

	@Override
	public Resource[] getConfigResources() {
		return configResources;
	}

	/**
	 * A new value is only read by a later refresh, and a stream already consumed cannot be loaded
	 * again.
	 */
	public void setConfigResources(Resource[] configResources) {
		this.configResources = configResources;
	}

}
