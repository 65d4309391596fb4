package com.elmerel.cd.atlas;

import com.elmerel.atlas.AtlasDatabaseTestConfig;

/** for obtaining database connections in testcases.  */
public class CdAtlasDatabaseTestConfig extends AtlasDatabaseTestConfig {

    {
		setCustomConfiguratorResourceName("test.britannica.ini"); 
	}
}
