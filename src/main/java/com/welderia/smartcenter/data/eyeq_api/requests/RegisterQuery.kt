/*
 * Returns a fixed XML REGISTER query that holds only the client element and takes no inputs.
 */
package com.welderia.smartcenter.data.eyeq_api.requests

class RegisterQuery {

    fun get() : String{

       return "<QUERIES>" +
               "<QUERY CMD=\"REGISTER\">" +
               "<CLIENT>CLIENT_ID_PLACEHOLDER</CLIENT>" +
               "</QUERY>" +
               "</QUERIES>"
    }
}
