/*
 * Fills the given Properties from config.properties on the classpath, then from the job property
 * file when its path is set, and returns the same object it was given.
 */
package util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PropertyConfig 
{
    private static final Logger LOGGER = LogManager.getLogger(PropertyConfig.class);

    //Creating Property Instance 
    public static Properties getPropertyInstance(Properties prop) throws Exception 
    {
      String propFileName = "config.properties";
      // The classpath stream and the job file stream are each closed by try-with-resources, even
      // when load throws.
      try (InputStream input = PropertyConfig.class.getClassLoader().getResourceAsStream(propFileName))
      {
      if (input != null) 
      {
    	prop.load(input);
    	// A property file given for the job (NonXBRLConstants.propertyFilePath) is loaded over it,
    	// so its keys win.
    	if (StringUtils.isNotBlank(NonXBRLConstants.propertyFilePath))
    	{
    	  try (InputStream jobInput = new FileInputStream(NonXBRLConstants.propertyFilePath))
    	  {
    	    prop.load(jobInput);
    	  }
    	}
    	LOGGER.debug("Job Processing Id - "+NonXBRLConstants.jobProcessingId+", Property Loaded Successfully");
      }
      else
      {
    	// A missing classpath file stops loading at once, so the job file is never read in that
    	// case.
    	throw new FileNotFoundException("Property file '" + propFileName + "' not found in classpath");  
      }
      }
      return prop;
    }
}
