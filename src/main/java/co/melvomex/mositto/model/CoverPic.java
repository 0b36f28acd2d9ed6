package co.melvomex.mositto.model;

import java.io.Serializable;

/**
 * Serializable, since AdsElement_Result and Prouduct_Class_Result hold it. No code reads its
 * fields, so it declares none.
 */
public class CoverPic implements Serializable {
}
