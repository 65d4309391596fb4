package com.elmerel.atlas;

import com.elmerel.configurator.Configurator;

/** Base of the test configurations: points the configuration at another resource. */
public class AtlasDatabaseTestConfig {

	protected void setCustomConfiguratorResourceName(String resourceName) {
		Configurator.setResourceName(resourceName);
	}
}
