package org.symetor.AppSuite.POETRY.models;

/**
 * A poet is read from the poet columns of a poem row.
 */
public class Poet {
	private int id;
	private String firstName;
	private String lastName;
	private String slug;

	public static Poet fromPoem(Poem poem) {
		Poet poet = new Poet();
		poet.id = poem.getPoetId();
		poet.firstName = poem.getFirstName();
		poet.lastName = poem.getLastName();
		poet.slug = poem.getPoetShort();
		return poet;
	}

	public int getId() {
		return id;
	}

	/**
	 * Example: "Ann Lee".
	 */
	public String getFullName() {
		return String.format("%s %s", firstName, lastName);
	}

	/**
	 * Example: "Lee, Ann".
	 */
	public String getFormalName() {
		return String.format("%s, %s", lastName, firstName);
	}

	/**
	 * The poet's page name (poet_short).
	 */
	public String getSlug() {
		return slug;
	}
}
