package com.valrevan.service.api.offers.model

/** The holder's full name: first and last name, whichever are present, joined by a space. */
fun JointAccountHolderDto.name(): String = listOfNotNull(firstName, lastName).joinToString(" ")
