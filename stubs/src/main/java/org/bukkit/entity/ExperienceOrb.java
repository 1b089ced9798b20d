// Stand-in for the Bukkit API's ExperienceOrb: an entity holding an amount of experience.
package org.bukkit.entity;

public class ExperienceOrb {

    private int experience;

    public void setExperience(int experience) {
        this.experience = experience;
    }

    @Override
    public String toString() {
        return "ExperienceOrb experience=" + experience;
    }
}
