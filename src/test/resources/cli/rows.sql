-- Return definitions for util.Validator in positional mode: R007 (CSV), R002 and R014 (BSR).
INSERT INTO TBL_RETURN (RETURN_ID, RETURN_CODE, RETURN_NAME) VALUES (1, 'R007', 'Test Return'), (2, 'R002', 'BSR1');
INSERT INTO TBL_RETURN_FILE_FORMAT_MAP (RETURN_FILE_FORMAT_MAP_ID, RETURN_ID_FK, FORMULA_FILE_NAME, JSON_TO_READ_FILE, IS_ACTIVE) VALUES
 (1, 1, 'rules.xml', '{"returnCode": "R007", "isBusinessDataRequired": true, "tableStartText": "Table Start", "isDynamic": false}', TRUE),
 (2, 2, NULL, '{"splitChar":":","endsWith":";","returnCode":"R002","totalCellPosotionInHeader":6,
 "startDatePosition":6,"endDatePosition":7,"reportingDatePosition":3,
 "errorCodeIfHeaderNotValid":"ER002T01003","errorCodeIfSplittedWithInvalidIdentifier":"ER002T01004","identifier":"0",
 "headerDetail":{
  "0":{"headerName":"#returnName","formula":[{"formulaType":"STRING_COMPARE","formulaValues":"BSR1","errorCode":"ER002T01020","errorTarget":"doc"}]},
  "1":{"headerName":"#reportingPeriod","formula":[{"formulaType":"DATE_FORMAT_CHECK","formulaValues":"MMyyyy","errorCode":"ER002T01021","errorTarget":"doc"}]},
  "2":{"headerName":"#bankCode","formula":[{"formulaType":"LENGTH_CHECK","formulaValues":"7","errorCode":"ER002T01022","errorTarget":"doc"}]},
  "3":{"headerName":"#reportingDate","formula":[{"formulaType":"DATE_FORMAT_CHECK","formulaValues":"ddMMyyyy","errorCode":"ER002T01011","errorTarget":"doc"}]},
  "4":{"headerName":"#totalRowCount","formula":[]},
  "5":{"headerName":"#totalAmount","isLastPositionInHeader":true,"formula":[]},
  "6":{"headerName":"#reportingPeriodStartDate","formula":[]},
  "7":{"headerName":"#reportingPeriodEndDate","formula":[{"formulaType":"BSR_COMPARE_FILE_PRE_REF_QUARTER","formulaValues":"ddMMyyyy","errorCode":"ER002T01013","errorTarget":"doc"}]}
 }}
', TRUE);
INSERT INTO TBL_RETURN_TEMPLATE (RETURN_TEMPLATE_ID, RETURN_ID_FK, VERSION_NUMBER, VALID_FROM_DATE, FORMULA_FILE_NAME, JSON_DATA_FILE_NAME, IS_ACTIVE) VALUES
 (1, 1, '1.0.0', DATE '2020-01-01', 'rules.xml', NULL, TRUE),
 (2, 1, '2.0.0', DATE '2030-01-01', 'rules-v2.xml', NULL, TRUE),
 (3, 2, '1.0.0', DATE '2019-01-01', NULL, 'data_R002.json', TRUE);
INSERT INTO TBL_RETURN_TABLE_MAP (RETURN_ID_FK, TABLE_CODE, TABLE_NAME, IS_OPTIONAL) VALUES
 (1, 'R007-T001', 'General Information', FALSE), (1, 'R007-T002', 'Details', FALSE);
INSERT INTO TBL_ERROR_CODE_DETAIL (ERROR_CODE_DETAIL_ID, TECHNICAL_ERROR_CODE, BUSINESS_ERROR_CODE) VALUES
 (1, 'ER007T00001', 'Total_Sum'), (2, 'ER007T00002', 'Code_Format'), (3, 'ER000T00901', 'Table_Missing'),
 (11, 'ER002T01001', 'BSR1_Total_Amount'), (12, 'ER002T01002', 'BSR1_Row_Count'), (13, 'ER002T01003', 'BSR1_Row_Length'),
 (14, 'ER002T01005', 'BSR1_Unique_Id'), (15, 'ER002T01006', 'BSR1_Job_Code'), (16, 'ER002T01007', 'BSR1_Amount');
INSERT INTO TBL_ERROR_VERSION_CHANNEL_MAPPING (ERROR_VERSION_CHANNEL_MAPPING_ID, ERROR_CODE_DETAIL_ID_FK, RETURN_TEMPLATE_ID_FK, IS_ACTIVE_FOR_WEB_FORM_BASED_FILING, IS_ACTIVE_FOR_FILE_BASED_FILING) VALUES
 (1, 1, 1, TRUE, TRUE), (2, 2, 1, TRUE, TRUE), (3, 3, 1, TRUE, TRUE),
 (11, 11, 3, TRUE, TRUE), (12, 12, 3, TRUE, TRUE), (13, 13, 3, TRUE, TRUE), (14, 14, 3, TRUE, TRUE), (15, 15, 3, TRUE, TRUE), (16, 16, 3, TRUE, TRUE);
INSERT INTO TBL_ERROR_CODE_LABEL_MAPPING (ERROR_CODE_LABEL_MAPPING_ID, ERROR_CODE_DETAIL_ID_FK, ERROR_KEY_LABEL_FOR_FILE_BASED) VALUES
 (1, 1, 'Total must be the sum of the amounts'), (2, 2, 'Code must be three capitals'), (3, 3, 'Table missing'),
 (11, 11, 'Total amount does not match the header'), (12, 12, 'Row count does not match the header'), (13, 13, 'Row length must be 94'),
 (14, 14, 'Unique id must be 20 characters'), (15, 15, 'Job code invalid'), (16, 16, 'Amount must be numeric');
INSERT INTO TBL_RETURN (RETURN_ID, RETURN_CODE, RETURN_NAME) VALUES (3, 'R014', 'BSR7');
INSERT INTO TBL_RETURN_FILE_FORMAT_MAP (RETURN_FILE_FORMAT_MAP_ID, RETURN_ID_FK, FORMULA_FILE_NAME, JSON_TO_READ_FILE, IS_ACTIVE) VALUES
 (3, 3, NULL, '{"splitChar":":",
 "endsWith":";",
 "returnCode":"R014",
 "totalCellPosotionInHeader":7,
 "startDatePosition":7,
 "endDatePosition":8,
 "reportingDatePosition":5,
 "identifier":"0",
 "errorCodeIfHeaderNotValid":"ER014T01005",
 "errorCodeIfSplittedWithInvalidIdentifier":"ER014T01004",
 "headerDetail":{
  "0":{"headerName":"#returnName","formula":[]},
  "1":{"headerName":"#fileType","formula":[{"formulaType":"STRING_COMPARE","errorCode":"ER014T01009","errorTarget":"doc","formulaValues":"D,I"}]},
  "2":{"headerName":"#reportingPeriod","formula":[]},
  "3":{"headerName":"#bankCode","formula":[]},
  "4":{"headerName":"#auditStatus","formula":[]},
  "5":{"headerName":"#reportingDate","formula":[]},
  "6":{"headerName":"#totalRowCount","formula":[],"isLastPositionInHeader":true},
  "7":{"headerName":"#reportingPeriodStartDate","formula":[]},
  "8":{"headerName":"#reportingPeriodEndDate","formula":[]}}}
', TRUE);
INSERT INTO TBL_RETURN_TEMPLATE (RETURN_TEMPLATE_ID, RETURN_ID_FK, VERSION_NUMBER, VALID_FROM_DATE, FORMULA_FILE_NAME, JSON_DATA_FILE_NAME, IS_ACTIVE) VALUES
 (4, 3, '1.0.0', DATE '2019-01-01', NULL, 'R014_data.json', TRUE);
INSERT INTO TBL_ERROR_CODE_DETAIL (ERROR_CODE_DETAIL_ID, TECHNICAL_ERROR_CODE, BUSINESS_ERROR_CODE) VALUES
 (21, 'ER014T01002', 'BSR7_002'), (22, 'ER014T01003', 'BSR7_003'), (23, 'ER014T01004', 'BSR7_004'), (24, 'ER014T01005', 'BSR7_005'), (25, 'ER014T01009', 'BSR7_009'), (26, 'ER014T01015', 'BSR7_015'), (27, 'ER014T01030', 'BSR7_030'), (28, 'ER014T01040', 'BSR7_040');
INSERT INTO TBL_ERROR_VERSION_CHANNEL_MAPPING (ERROR_VERSION_CHANNEL_MAPPING_ID, ERROR_CODE_DETAIL_ID_FK, RETURN_TEMPLATE_ID_FK, IS_ACTIVE_FOR_WEB_FORM_BASED_FILING, IS_ACTIVE_FOR_FILE_BASED_FILING) VALUES
 (21, 21, 4, TRUE, TRUE), (22, 22, 4, TRUE, TRUE), (23, 23, 4, TRUE, TRUE), (24, 24, 4, TRUE, TRUE), (25, 25, 4, TRUE, TRUE), (26, 26, 4, TRUE, TRUE), (27, 27, 4, TRUE, TRUE), (28, 28, 4, TRUE, TRUE);
INSERT INTO TBL_ERROR_CODE_LABEL_MAPPING (ERROR_CODE_LABEL_MAPPING_ID, ERROR_CODE_DETAIL_ID_FK, ERROR_KEY_LABEL_FOR_FILE_BASED) VALUES
 (21, 21, 'label ER014T01002'), (22, 22, 'label ER014T01003'), (23, 23, 'label ER014T01004'), (24, 24, 'label ER014T01005'), (25, 25, 'label ER014T01009'), (26, 26, 'label ER014T01015'), (27, 27, 'label ER014T01030'), (28, 28, 'label ER014T01040');
