package co.melvomex.mositto.model;

/**
 * A type that APIinterface or the other models name. No code reads its fields, so it declares none.
 */
public class Company_Result_aboutCompany {
}
