package com.elmerel.cd.atlas.content;

import com.elmerel.atlas.beans.BaseAtlasContentIdentifier;

import org.apache.log4j.Category;

/**
 * ContentIdentifier for obtaining the GeogType of an assembly
 * 
 **/

public class AssemblyToGeogTypeContentIdentifier extends BaseAtlasContentIdentifier {

	static final Category _log = Category.getInstance( AssemblyToGeogTypeContentIdentifier.class);

	private int _assemblyId;

	
	public AssemblyToGeogTypeContentIdentifier() {
		this(-1);
	}



	/** 
	 * Constructor
	 * @param assemblyId the assemblyId 
	 * */
	public AssemblyToGeogTypeContentIdentifier( int assemblyId) {
		setAssemblyId(assemblyId);
	}


	
	/** Set the map assemblyId */
	public void setAssemblyId( int id) {
		_assemblyId = id;
	}
	
	/** Return the map assemblyId */
	public int getAssemblyId() { return _assemblyId;}
}
