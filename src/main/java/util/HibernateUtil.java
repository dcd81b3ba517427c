/*
 * Builds one Hibernate SessionFactory when the class first loads, from connection settings in
 * Validator.prop plus hibernate.cfg.xml, and hands out one shared Session opened lazily from it.
 * Validator.prop must be loaded before this class is touched, because the factory is built in the
 * static initializer.
 */
package util;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public class HibernateUtil 
{
	private static final Logger LOGGER = LogManager.getLogger(HibernateUtil.class);
    /**
     * Built during class initialization, so a failure here makes the whole class unusable.
     */
    private static final SessionFactory sessionFactory = buildSessionFactory(); 
    /**
     * Shared by every caller of getSession; stays null until the first call.
     */
    private static Session session;
    
    private static SessionFactory buildSessionFactory()
	{	
          try
          {
        	//Form(is) hibernate configuration object
        	Configuration cfg = new Configuration()
        	    .setProperty("hibernate.dialect", Validator.prop.getProperty("hibernate.dialect"))
        	    .setProperty("hibernate.connection.driver_class", Validator.prop.getProperty("hibernate.connection.driver_class"))
        	    .setProperty("hibernate.connection.username", Validator.prop.getProperty("hibernate.connection.username"))
        	    .setProperty("hibernate.connection.password", Validator.prop.getProperty("hibernate.connection.password"))
        	    .setProperty("hibernate.connection.url", Validator.prop.getProperty("hibernate.connection.url"));

        	// The schema is set only when the property has text, so a blank or absent value adds
        	// no default_schema here.
        	if (!StringUtils.isBlank(Validator.prop.getProperty("hibernate.default_schema")))
        	{
        	  cfg.setProperty("hibernate.default_schema", Validator.prop.getProperty("hibernate.default_schema"));
        	}

        	//Return SessionFactory Object
        	return cfg.configure("hibernate.cfg.xml").buildSessionFactory();

          }catch (Throwable ex) 
          {
        	  LOGGER.error("Job Processing Id - "+NonXBRLConstants.jobProcessingId+", Initial SessionFactory creation failed."+ex);
        	  // Wrapping the error in ExceptionInInitializerError makes first use of the class
        	  // fail rather than leave a null factory.
        	  throw new ExceptionInInitializerError(ex);
          }
    }
	
    public static SessionFactory getSessionFactory() 
    {
    	return sessionFactory;
    }

    public static Session getSession() 
    {
    	if (session == null) 
    	{
    		session = getSessionFactory().openSession();
    		LOGGER.debug("Job Processing Id - "+NonXBRLConstants.jobProcessingId+", Session Object Created");
    	}
        return session;
    }
    
    /**
     * Goes through getSession, so a session is opened if none exists yet, and it is closed before
     * the factory that made it.
     */
    public static void shutdown() 
    {
      // Close caches and connection pools
      getSession().close();
      getSessionFactory().close();
    }
   
}
