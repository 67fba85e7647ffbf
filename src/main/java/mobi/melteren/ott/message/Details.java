package mobi.melteren.ott.message;

public class Details {

	private String email;
	private String phone;
	private String address;
	private String city;
	private String country;

	/**
	 * Parameter order is country, address, phone, city, email; swapping two strings still
	 * compiles, so check call sites.
	 */
	public Details(String country, String address, String phone, String city, String email) {
		this.phone = phone;
		this.email = email;
		this.address = address;
		this.city = city;
		this.country = country;
	}

	public String getEmail() {
		return email;
	}

	public String getCountry() {
		return country;
	}

	public String getCity() {
		return city;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

}
