/*
 * Holds the fields of an update application and carries them between Android components as a
 * Parcelable: ticket type, staff level, two string-to-string photo maps, and lists of service
 * areas, service types and skill tags. writeToParcel flattens the fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * maps go through Java serialization, while each list is written element by element through the
 * element type's own Parcelable code.
 */
package com.elvario.taoanservice.management.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplyUpdateData implements Parcelable {

    private String ticketType;
    private String staffLevel;
    private HashMap<String, String> personPhoto;
    private ArrayList<ServiceArea> serviceAreas;
    private ArrayList<ServiceTypeModel> serviceTypes;
    private ArrayList<SkillModel> tags;
    private HashMap<String, String> driverPhoto;

    /**
     * Leaves every field null until a setter or the Parcel constructor fills it.
     */
    public ApplyUpdateData() {
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getStaffLevel() {
        return staffLevel;
    }

    public void setStaffLevel(String staffLevel) {
        this.staffLevel = staffLevel;
    }

    public HashMap<String, String> getPersonPhoto() {
        return personPhoto;
    }

    public void setPersonPhoto(HashMap<String, String> personPhoto) {
        this.personPhoto = personPhoto;
    }

    public ArrayList<ServiceArea> getServiceAreas() {
        return serviceAreas;
    }

    public void setServiceAreas(ArrayList<ServiceArea> serviceAreas) {
        this.serviceAreas = serviceAreas;
    }

    public ArrayList<ServiceTypeModel> getServiceTypes() {
        return serviceTypes;
    }

    public void setServiceTypes(ArrayList<ServiceTypeModel> serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public ArrayList<SkillModel> getTags() {
        return tags;
    }

    public void setTags(ArrayList<SkillModel> tags) {
        this.tags = tags;
    }

    public HashMap<String, String> getDriverPhoto() {
        return driverPhoto;
    }

    public void setDriverPhoto(HashMap<String, String> driverPhoto) {
        this.driverPhoto = driverPhoto;
    }

    /**
     * Android reads this static field to rebuild instances: createFromParcel hands the parcel to
     * the protected constructor, and newArray only allocates an array of the given size with null
     * slots.
     */
    public static final Parcelable.Creator<ApplyUpdateData> CREATOR = new Parcelable.Creator<ApplyUpdateData>() {
        @Override
        public ApplyUpdateData createFromParcel(Parcel source) {
            return new ApplyUpdateData(source);
        }

        @Override
        public ApplyUpdateData[] newArray(int size) {
            return new ApplyUpdateData[size];
        }
    };

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors among the fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // These writes must stay in the same order as the reads in the Parcel constructor;
        // reordering or inserting one shifts every later read onto the wrong data.
        out.writeString(this.ticketType);
        out.writeString(this.staffLevel);
        // writeSerializable sends the whole HashMap through Java serialization, and a null map is
        // written as a null marker that reads back as null.
        out.writeSerializable(this.personPhoto);
        // writeTypedList writes the size and then each element's own writeToParcel output; a null
        // list is written as -1 and reads back as null.
        out.writeTypedList(this.serviceAreas);
        out.writeTypedList(this.serviceTypes);
        out.writeTypedList(this.tags);
        out.writeSerializable(this.driverPhoto);
    }

    /**
     * Rebuilds an instance from a parcel by reading fields in exactly the order writeToParcel
     * wrote them.
     */
    protected ApplyUpdateData(Parcel in) {
        this.ticketType = in.readString();
        this.staffLevel = in.readString();
        // The cast relies on the stream holding the HashMap that writeToParcel serialized at this
        // position.
        this.personPhoto = (HashMap<String, String>) in.readSerializable();
        // Each element CREATOR must belong to the same type that was written at this position, or
        // the elements are read with the wrong layout.
        this.serviceAreas = in.createTypedArrayList(ServiceArea.CREATOR);
        this.serviceTypes = in.createTypedArrayList(ServiceTypeModel.CREATOR);
        this.tags = in.createTypedArrayList(SkillModel.CREATOR);
        this.driverPhoto = (HashMap<String, String>) in.readSerializable();
    }
}
