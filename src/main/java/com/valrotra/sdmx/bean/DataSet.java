/*
 * Holds one SDMX data set as read from XML or JSON: a structure reference, two attribute maps and
 * a list of observations, each observation being a map from attribute name to value. Equality and
 * hashing depend only on the structure id, compared ignoring case, so list lookups such as indexOf
 * treat data sets with the same id as one entry.
 */
package com.valrotra.sdmx.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DataSet implements Serializable{
    private static final long serialVersionUID = 1307014955988230304L;
    private StructureRef structureRef;
    private Map<String, String> attached_attributes;
    private Map<String, String> dataset_attributes;
    /**
     * Gson reads and writes this field under the JSON key obs.
     */
    @SerializedName(value="obs")
    private List<Map<String, String>> data;
	
	
    @Override
	public boolean equals(Object obj) {
    	if(obj==null) return false;
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DataSet other = (DataSet) obj;        
        if (other.getStructureRef().getStructureId().equalsIgnoreCase(structureRef.getStructureId())) {
			return true;
		}
		return false;
	}
	@Override
	public int hashCode() {
		if(structureRef.getStructureId()!=null) {
			int h = 0;
			for (char c : structureRef.getStructureId().toCharArray()) {
				// Each character goes through toUpperCase and then toLowerCase, matching the
				// folding that equalsIgnoreCase applies, so ids that are equal apart from case
				// hash alike. For id AB or ab: h = 97, then 31 * 97 + 98 = 3105.
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(c));
			}
			return h;
		}
		return 0;
	}
	public Map<String, String> getDataset_attributes() {
		return dataset_attributes;
	}
	public void setDataset_attributes(Map<String, String> dataset_attributes) {
		this.dataset_attributes = dataset_attributes;
	}
	public StructureRef getStructureRef() {
		return structureRef;
	}
	public void setStructureRef(StructureRef structureRef) {
		this.structureRef = structureRef;
	}
	public List<Map<String, String>> getData() {
		return data;
	}
	public void setData(List<Map<String, String>> data) {
		this.data = data;
	}
	public Map<String, String> getAttached_attributes() {
		return attached_attributes;
	}
	public void setAttached_attributes(Map<String, String> attached_attributes) {
		this.attached_attributes = attached_attributes;
	}
	

}
