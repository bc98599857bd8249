package kd.ebg.aqap.banks.cmb.opa.service.payment.company;

// BARE: to be written by its issue.
public class QueryPayPacker {
}
