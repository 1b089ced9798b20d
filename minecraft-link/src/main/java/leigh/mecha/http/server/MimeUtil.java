/*
 * Builds an extension-to-type table for web assets and spreadsheet files. Each call returns a new
 * map, so a caller such as FileServer can add entries without affecting other callers.
 */
package leigh.mecha.http.server;

import javax.activation.MimetypesFileTypeMap;

public class MimeUtil
{
    public static MimetypesFileTypeMap defaultMapper()
    {
        MimetypesFileTypeMap mimeMap = new MimetypesFileTypeMap();
        mimeMap.addMimeTypes("text/css css");
        mimeMap.addMimeTypes("text/html html");
        mimeMap.addMimeTypes("application/json json");
        mimeMap.addMimeTypes("text/javascript js");
        mimeMap.addMimeTypes("image/png png");

        mimeMap.addMimeTypes("application/vnd.ms-excel xls xlt xla");
        mimeMap.addMimeTypes("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet xlsx");
        return mimeMap;
    }
}
