package mobi.melteren.ott.core.logic.messaging;

/**
 * Read-only holder for one user's chat profile. gender is a boxed Boolean and may be null, so
 * unboxing it can throw.
 */
public class ChatProfile {
    private String phone;
    private String firstName;
    private String email;
    private String lastName;
    private String workPhone;
    private String nickName;
    private Boolean gender;

    /**
     * The fields are kept exactly as given; nothing here parses or validates them.
     */
    public ChatProfile(String firstName, String lastName, String phone, String workPhone, String email, String nickName, Boolean gender) {
        this.phone = phone;
        this.gender = gender;
        this.nickName = nickName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.workPhone = workPhone;

    }


    public Boolean getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }


}
