/*
 * Holds what a CSV extraction produces: data records keyed by string, table details as string
 * lists keyed by string, and a metadata string. Setters store the given references directly and
 * getters return them unchanged.
 */
package com.valrotra.csvProcessing.bean;

import java.util.List;
import java.util.Map;

public class CSVFileExtractorResult {
    private Map<String, CSVDataRecord> csvDataRecords;
    private Map<String, List<String>> tableDetailsMap;
    private String MetaData;

    public Map<String, List<String>> getTableDetailsMap() {
        return tableDetailsMap;
    }

    public void setTableDetailsMap(Map<String, List<String>> tableDetailsMap) {
        this.tableDetailsMap = tableDetailsMap;
    }

    public Map<String, CSVDataRecord> getCsvDataRecords() {
        return csvDataRecords;
    }

    public void setCsvDataRecords(Map<String, CSVDataRecord> csvDataRecords) {
        this.csvDataRecords = csvDataRecords;
    }

    @Override
    public String toString() {
        // Prints only the data records; table details and metadata are left out of the text.
        return "CSVFileExtractorResult [csvDataRecords=" + csvDataRecords + "]";
    }

    public String getMetaData() {
        return MetaData;
    }

    public void setMetaData(String metaData) {
        MetaData = metaData;
    }

}
