package com.elmerel.contentfactory;

import com.elmerel.configurator.Configurator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Makes content factories by class name, and the one chained factory
 * of the configuration's "contentfactories".
 */
public class ContentFactoryFactory {

	private static ContentFactory _chain;

	/**
	 * Makes the named factory and hands it its data source when the
	 * configuration has one under "className.dataSource".
	 */
	public static ContentFactory get(String className) {
		try {
			ContentFactory factory = (ContentFactory) Class.forName(className).getConstructor().newInstance();
			String dataSource = Configurator.getInstance().getProperty(className + ".dataSource");
			if (dataSource != null) {
				factory.getClass().getMethod("setDataSource", new Class[] {String.class})
					.invoke(factory, new Object[] {dataSource});
			}
			return factory;
		} catch (Exception e) {
			throw new IllegalArgumentException("Unable to make content factory " + className, e);
		}
	}

	/**
	 * The shared chain: asks each factory that accepts the identifier in
	 * turn and gives the first element one of them gives.
	 */
	public static synchronized ContentFactory get() {
		if (_chain == null) {
			final List factories = new ArrayList();
			String[] names = Configurator.getInstance().getProperty("contentfactories").split(",");
			for (int i = 0; i < names.length; i++) {
				factories.add(get(names[i].trim()));
			}
			_chain = new ContentFactory() {
				public ContentElement getContentElement(ContentIdentifier cid) throws ContentFactoryException {
					for (Iterator iter = factories.iterator(); iter.hasNext();) {
						ContentFactory factory = (ContentFactory) iter.next();
						if (((ContentIdentifierFilter) factory).accept(cid)) {
							ContentElement element = factory.getContentElement(cid);
							if (element != null) {
								return element;
							}
						}
					}
					throw new ContentFactoryException("No content factory gives " + cid);
				}
			};
		}
		return _chain;
	}
}
