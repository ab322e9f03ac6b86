package au.com.valrevan.mbo.service.api.payee.model
