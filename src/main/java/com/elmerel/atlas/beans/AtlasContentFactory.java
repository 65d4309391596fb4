package com.elmerel.atlas.beans;

import com.elmerel.contentfactory.ContentFactoryException;

import java.util.List;

/** Lists and loads the places of the atlas. */
public interface AtlasContentFactory {

	/** The identifier of the place with the given geographic id, or null. */
	AtlasContentIdentifier createAtlasContentIdentifier(int geogId) throws ContentFactoryException;

	List getContinentIdentifiers() throws ContentFactoryException;

	List getCountryIdentifiers() throws ContentFactoryException;

	List getStateIdentifiers() throws ContentFactoryException;

	List getOceanIdentifiers() throws ContentFactoryException;

	Continent getContinent(ContinentIdentifier id) throws ContentFactoryException;

	Country getCountry(CountryIdentifier id) throws ContentFactoryException;

	State getState(StateIdentifier id) throws ContentFactoryException;

	Ocean getOcean(OceanIdentifier id) throws ContentFactoryException;
}
