/*
 * Holds five mutable string fields for one client: id, first and last names, email and phone.
 */
package com.solvilin.client.challenges.data.network

data class ClientInfo(
    var client_id:String,
    var client_fname:String,
    var client_lname:String,
    var client_email:String,
    var client_phone:String
)
