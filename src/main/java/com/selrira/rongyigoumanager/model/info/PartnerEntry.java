/*
 * Partner-program reply: a BaseEntity subclass wrapping one nested object with an expiry date
 * string, three description texts, a status string and a fee.
 */
package com.selrira.rongyigoumanager.model.info;

public class PartnerEntry extends BaseEntity{
    private data data;
   /**
    * Non-static inner class that shares the name data with the field holding it; creating one with
    * new needs an enclosing PartnerEntry.
    */
   public class data{
       private String expireDate;//过期时间
       private String addPartnerDes;
       private String openDes;
       private String saleDes;
       /**
        * status is free text; this class checks no allowed values.
        */
       private String status;
       /**
        * The fee is a double, reads 0.0 when never set, and is not rounded here.
        */
       private double partnerFee;
       public String getExpireDate() {
           return expireDate;
       }

       public void setExpireDate(String expireDate) {
           this.expireDate = expireDate;
       }

       public String getAddPartnerDes() {
           return addPartnerDes;
       }

       public void setAddPartnerDes(String addPartnerDes) {
           this.addPartnerDes = addPartnerDes;
       }

       public String getOpenDes() {
           return openDes;
       }

       public void setOpenDes(String openDes) {
           this.openDes = openDes;
       }

       public String getSaleDes() {
           return saleDes;
       }

       public void setSaleDes(String saleDes) {
           this.saleDes = saleDes;
       }

       public String getStatus() {
           return status;
       }

       public void setStatus(String status) {
           this.status = status;
       }

       public double getPartnerFee() {
           return partnerFee;
       }

       public void setPartnerFee(double partnerFee) {
           this.partnerFee = partnerFee;
       }

   }

    /**
     * The accessors are named getDate and setDate yet read and write the data field, so callers
     * must use these names.
     */
    public PartnerEntry.data getDate() {
        return data;
    }

    public void setDate(PartnerEntry.data data) {
        this.data = data;
    }


}
