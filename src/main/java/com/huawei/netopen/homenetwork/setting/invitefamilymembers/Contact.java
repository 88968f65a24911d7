/*
 * Parcelable contact record holding a name, a phone, a copy of the phone stripped of dashes and
 * whitespace, an email and an id. The three-argument constructor derives normalizedPhone, but
 * setPhone does not update it. equals and hashCode compare name, phone, normalizedPhone and email
 * with null-safe checks and ignore id, so two contacts differing only in id are equal.
 * writeToParcel and the parcel constructor use the same field order.
 */
package com.huawei.netopen.homenetwork.setting.invitefamilymembers;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contact
 */
public class Contact implements Parcelable {
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel source) {
            return new Contact(source);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    private String id;

    private String name;

    private String phone;

    private String normalizedPhone;

    private String email;

    public Contact() {
    }

    public Contact(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        if (phone != null) {
            // Removes each hyphen and whitespace character, so "12-34 56" becomes "123456"; a null
            // phone leaves normalizedPhone null.
            this.normalizedPhone = phone.replaceAll("\\-|\\s", "");
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them (name, phone, normalizedPhone, email,
     * id); changing one order without the other shifts every field.
     */
    private Contact(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.normalizedPhone = in.readString();
        this.email = in.readString();
        this.id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    private boolean isNameDifferent(Contact other) {
        // In each of these helpers, two nulls count as equal and null against non-null counts as
        // different.
        if (this.name == null) {
            return other.name != null;
        }
        return !this.name.equals(other.name);
    }

    private boolean isPhoneDifferent(Contact other) {
        if (this.phone == null) {
            return other.phone != null;
        }
        return !this.phone.equals(other.phone);
    }

    private boolean isNormalizedPhoneDifferent(Contact other) {
        if (this.normalizedPhone == null) {
            return other.normalizedPhone != null;
        }
        return !this.normalizedPhone.equals(other.normalizedPhone);
    }

    private boolean isEmailDifferent(Contact other) {
        if (this.email == null) {
            return other.email != null;
        }
        return !this.email.equals(other.email);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // An exact class match is required, so a subclass instance never equals a plain Contact.
        if (getClass() != obj.getClass()) {
            return false;
        }

        Contact contact = (Contact) obj;

        return !isNameDifferent(contact) && !isPhoneDifferent(contact) && !isNormalizedPhoneDifferent(contact) && !isEmailDifferent(contact);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with id excluded, so equal contacts always produce
        // the same hash.
        int result = 1;
        result = 31 * result + (this.name == null ? 0 : this.name.hashCode());
        result = 31 * result + (this.phone == null ? 0 : this.phone.hashCode());
        result = 31 * result + (this.normalizedPhone == null ? 0 : this.normalizedPhone.hashCode());
        result = 31 * result + (this.email == null ? 0 : this.email.hashCode());
        return result;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getNormalizedPhone() {
        return this.normalizedPhone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.normalizedPhone);
        dest.writeString(this.email);
        dest.writeString(this.id);
    }

    /**
     * Set independently of phone; setPhone and setNormalizedPhone each change only their own
     * field.
     */
    public void setNormalizedPhone(String normalizedPhone) {
        this.normalizedPhone = normalizedPhone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
